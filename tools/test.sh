#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric, from a clean checkout.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt >/dev/null
fi
python3 tools/android_deps.py
mvn -B test "$@"
