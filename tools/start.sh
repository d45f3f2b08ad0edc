#!/usr/bin/env bash
# Starts the program: the stub sites, then MainActivity under Robolectric; writes a PNG screenshot
# (target/screenshot.png, or -Dscreenshot=FILE) and prints the texts on the first screen.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt >/dev/null
fi
python3 tools/android_deps.py
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
