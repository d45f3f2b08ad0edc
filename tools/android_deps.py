#!/usr/bin/env python3
"""Make Android AAR dependencies usable by a plain Maven build.

Maven cannot consume androidx POMs as they are: they name AAR modules without
<type>aar</type> (Maven then asks for a .jar that does not exist), use exact
version ranges like [1.7.6] that clash, and Maven keeps the nearest version
where Gradle keeps the highest.  This script does the Gradle part:

 1. reads android-deps.txt  (lines: "bom|main|test group:artifact[:version]")
 2. resolves the graph from the POMs, highest version wins (POMs and AARs are
    downloaded by Maven itself, in batches, into the local repository)
 3. writes, next to every AAR in the local repository, the AAR's classes.jar
    as the module's .jar ("shim"), so Maven can put it on a class path
 4. writes two flat POMs, generated.android:<artifactId>-main / -test :0, that
    list the whole resolved graph (each entry with exclusions *), and the
    project's pom.xml depends on them with <type>pom</type>
 5. compiles the app's res/ plus every AAR's res/ with aapt into
    .android/resources.ap_ (read by Robolectric through
    src/test/resources/com/android/tools/test_config.properties) and the R
    classes (app package and every AAR package, same ids) in .android/r.jar,
    which pom.xml puts on the class path.

Usage: python3 tools/android_deps.py [--offline[=true|false]] [--repo=LOCAL_MAVEN_REPO] [-v]
Env:   M2_REPO (local repository when --repo is not given; default ~/.m2/repository), MVN (default mvn),
       ANDROID_JAR_FOR_AAPT (an android.jar/framework-res.apk for aapt -I; default: built from android-all 14)
Needs: python3, javac, and Debian's aapt (apt-get install aapt).
"""
import os, re, sys, shutil, subprocess, zipfile, hashlib, io, time
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, ".android")
ARGS = dict(a[2:].split("=", 1) if "=" in a else (a[2:], "true") for a in sys.argv[1:] if a.startswith("--"))
REPO = os.path.expanduser(ARGS.get("repo") or os.environ.get("M2_REPO") or "~/.m2/repository")
MVN = os.environ.get("MVN", "mvn")
FRAMEWORK = os.environ.get("ANDROID_JAR_FOR_AAPT")  # default: made from android-all 14 (see framework_apk)
# aapt (Debian's, from Android 10) cannot read SDK 35's resources.arsc, but reads SDK 34's; the
# framework ids it links against are public and stable, so the result runs on SDK 35 too.
FRAMEWORK_ALL = ("org.robolectric", "android-all", "14-robolectric-10818077")
OFFLINE = ARGS.get("offline") == "true" or "-o" in sys.argv
VERBOSE = "-v" in sys.argv
GEN_GROUP = "generated.android"
R_PACKAGE = "app"  # the code imports app.R; a manifest package needs a dot, so it is app.school
SHIM_MARK = ".from-aar"  # marks the .jar files this script wrote


def log(*a):
    print("[android-deps]", *a, flush=True)


# ---------------------------------------------------------------- versions
def _tokens(v):
    out = []
    for part in re.split(r"[.\-]", v.lower()):
        for t in re.findall(r"\d+|[a-z]+", part):
            out.append(int(t) if t.isdigit() else t)
    return out


_QUAL = {"snapshot": -5, "dev": -5, "alpha": -4, "a": -4, "beta": -3, "b": -3, "milestone": -2, "m": -2,
         "rc": -1, "cr": -1, "ga": 0, "final": 0, "release": 0}


def _tok_key(t):
    if isinstance(t, int):
        return (1, t)
    return (0, _QUAL.get(t, 1), t)  # unknown qualifiers sort after release qualifiers but before numbers


def vkey(v):
    toks = [_tok_key(t) for t in _tokens(v)]
    # pad: release (no more tokens) ranks above qualifiers, below numbers
    return toks + [(0, 0, "")]


def vmax(vs):
    return max(vs, key=vkey)


def pick_version(spec):
    """A version or a range; for a range take an inclusive bound, upper first."""
    spec = spec.strip()
    if not spec or spec[0] not in "[(":
        return spec
    inner = spec[1:-1]
    if "," not in inner:
        return inner
    lo, hi = [s.strip() for s in inner.split(",", 1)]
    if hi and spec[-1] == "]":
        return hi
    if lo:
        return lo
    return hi


# ---------------------------------------------------------------- poms
def path_of(g, a, v, ext, classifier=None):
    name = f"{a}-{v}" + (f"-{classifier}" if classifier else "") + f".{ext}"
    return os.path.join(REPO, g.replace(".", "/"), a, v, name)


def _strip(tree):
    for el in tree.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return tree


class Pom:
    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        p = path_of(g, a, v, "pom")
        self.root = _strip(ET.parse(p).getroot())
        self.parent = None
        par = self.root.find("parent")
        if par is not None:
            self.parent_gav = (par.findtext("groupId"), par.findtext("artifactId"), par.findtext("version"))
        else:
            self.parent_gav = None
        self.packaging = (self.root.findtext("packaging") or "jar").strip()

    def props(self):
        d = {}
        if self.parent:
            d.update(self.parent.props())
        pe = self.root.find("properties")
        if pe is not None:
            for c in pe:
                if isinstance(c.tag, str):
                    d[c.tag] = (c.text or "").strip()
        for k in ("project.version", "version", "pom.version"):
            d[k] = self.v
        for k in ("project.groupId", "groupId", "pom.groupId"):
            d[k] = self.g
        d["project.artifactId"] = self.a
        if self.parent_gav:
            d["project.parent.version"] = d["parent.version"] = self.parent_gav[2]
            d["project.parent.groupId"] = self.parent_gav[0]
        return d

    def interp(self, s, props):
        if s is None:
            return None
        for _ in range(10):
            n = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if n == s:
                break
            s = n
        return s.strip()

    def _deps(self, section):
        props = self.props()
        out = []
        for d in self.root.findall(section + "/dependency"):
            t = lambda k: self.interp(d.findtext(k), props)
            excl = set()
            for e in d.findall("exclusions/exclusion"):
                excl.add((t_(e, "groupId", props, self), t_(e, "artifactId", props, self)))
            out.append(dict(g=t("groupId"), a=t("artifactId"), v=t("version"), type=t("type") or "jar",
                            classifier=t("classifier"), scope=t("scope") or "compile",
                            optional=(t("optional") or "false") == "true", excl=frozenset(excl)))
        return out

    def deps(self):
        own = self._deps("dependencies")
        if self.parent:
            own = self.parent.deps() + own
        return own

    def managed(self, resolver):
        """Effective dependencyManagement (parents and imported BOMs included): (g,a)->version"""
        m = {}
        if self.parent:
            m.update(self.parent.managed(resolver))
        for d in self._deps("dependencyManagement/dependencies"):
            if d["scope"] == "import" and d["type"] == "pom":
                bom = resolver.pom(d["g"], d["a"], pick_version(d["v"] or ""))
                if bom is not None:
                    m.update(bom.managed(resolver))
            elif d["v"]:
                m[(d["g"], d["a"])] = d["v"]
        return m

    def own_constraints(self):
        return [d for d in self._deps("dependencyManagement/dependencies") if d["v"]]


def t_(e, k, props, pom):
    return pom.interp(e.findtext(k), props)


class Resolver:
    def __init__(self):
        self.poms = {}
        self.missing = set()   # GAVs whose POM could not be fetched
        self.want = set()      # GAVs to fetch in the next batch

    def pom(self, g, a, v):
        key = (g, a, v)
        if key in self.poms:
            return self.poms[key]
        if key in self.missing:
            return None
        if not os.path.exists(path_of(g, a, v, "pom")):
            self.want.add(key)
            return None
        p = Pom(g, a, v)
        if p.parent_gav:
            par = self.pom(*p.parent_gav)
            if par is None:
                return None  # parent still to come
            p.parent = par
        self.poms[key] = p
        return p

    def fetch_wanted(self):
        if not self.want:
            return False
        batch = sorted(self.want)
        self.want = set()
        mvn_fetch([(g, a, v, "pom", None) for g, a, v in batch])
        for gav in batch:
            if not os.path.exists(path_of(*gav, "pom")):
                self.missing.add(gav)
                log("WARNING: no POM for", ":".join(gav))
        return True

    def resolve(self, roots, boms):
        """roots: list of (scope, g, a, v). Returns {(g,a): node} for the highest-wins graph."""
        floor = {}          # (g,a) -> version from user BOMs (constraints)
        for g, a, v in boms:
            while True:
                p = self.pom(g, a, v)
                if p is not None or (g, a, v) in self.missing:
                    break
                self.fetch_wanted()
            if p is None:
                sys.exit(f"BOM {g}:{a}:{v} not found")
            floor.update(p.managed(self))
        root_deps = []
        for scope, g, a, v in roots:
            v = v or floor.get((g, a))
            if not v:
                sys.exit(f"no version for {g}:{a} (not in any bom line)")
            root_deps.append((scope, g, a, v))

        selected = {}
        for rnd in range(60):
            requested = {}   # (g,a) -> set(versions)
            constraints = {}  # (g,a) -> set(versions)
            info = {}         # (g,a) -> dict(classifier)
            main_reach = set()
            # BFS over (ga, exclusions, from_main)
            queue = []
            for scope, g, a, v in root_deps:
                requested.setdefault((g, a), set()).add(v)
                queue.append(((g, a), frozenset(), scope == "main"))
            seen = set()
            while queue:
                ga, excl, is_main = queue.pop(0)
                if (ga, excl, is_main) in seen:
                    continue
                seen.add((ga, excl, is_main))
                if is_main:
                    main_reach.add(ga)
                v = vmax(set(requested[ga]) | ({floor[ga]} if ga in floor else set())
                         | ({selected[ga]} if ga in selected else set()))
                p = self.pom(ga[0], ga[1], v)
                if p is None:
                    continue
                # Gradle publishes its constraints and platform() dependencies as the POM's own
                # dependencyManagement (entries and imported BOMs): honour them as lower bounds
                for c in p.own_constraints():
                    if c["scope"] == "import" and c["type"] == "pom":
                        bom = self.pom(c["g"], c["a"], pick_version(c["v"]))
                        for mga, mv in (bom.managed(self).items() if bom else ()):
                            constraints.setdefault(mga, set()).add(pick_version(mv))
                    else:
                        constraints.setdefault((c["g"], c["a"]), set()).add(pick_version(c["v"]))
                managed = p.managed(self)
                for d in p.deps():
                    if d["scope"] not in ("compile", "runtime") or d["optional"]:
                        continue
                    cga = (d["g"], d["a"])
                    if cga in excl or (d["g"], "*") in excl or ("*", "*") in excl:
                        continue
                    dv = d["v"] or managed.get(cga)
                    if not dv:
                        log("WARNING: no version for", cga, "in", ":".join((p.g, p.a, p.v)))
                        continue
                    requested.setdefault(cga, set()).add(pick_version(dv))
                    info.setdefault(cga, dict(classifier=d["classifier"]))
                    queue.append((cga, excl | d["excl"], is_main))
            new_sel = {}
            for ga, vs in requested.items():
                cand = set(vs) | constraints.get(ga, set())
                if ga in floor:
                    cand.add(floor[ga])
                if ga in selected:
                    cand.add(selected[ga])
                new_sel[ga] = vmax(cand)
            fetched = self.fetch_wanted()
            if new_sel == selected and not fetched:
                break
            selected = new_sel
        else:
            sys.exit("resolution did not settle")
        nodes = {}
        for ga, v in sorted(selected.items()):
            p = self.poms.get((ga[0], ga[1], v))
            nodes[ga] = dict(g=ga[0], a=ga[1], v=v, pom=p, main=ga in main_reach,
                             packaging=p.packaging if p else "jar",
                             classifier=info.get(ga, {}).get("classifier"))
        return nodes


# ---------------------------------------------------------------- maven
def mvn_fetch(items):
    """items: (g, a, v, type, classifier). Downloads them with Maven, no transitives. Returns True if all came."""
    if OFFLINE:
        return False
    d = os.path.join(OUT, "fetch")
    os.makedirs(d, exist_ok=True)
    deps = []
    for g, a, v, typ, cl in items:
        deps.append(f"""    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{typ}</type>{f'<classifier>{cl}</classifier>' if cl else ''}
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>""")
    pom = f"""<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>{GEN_GROUP}</groupId><artifactId>fetch</artifactId><version>0</version><packaging>pom</packaging>
  <dependencies>
{chr(10).join(deps)}
  </dependencies>
</project>
"""
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write(pom)
    cmd = [MVN, "-B", "-q", "-f", os.path.join(d, "pom.xml"), "-Dmaven.repo.local=" + REPO,
           "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve",
           "-Dmdep.outputScope=false"]
    t = time.time()
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    log(f"mvn fetched {len(items)} {items[0][3]} artifact(s) in {time.time() - t:.1f}s"
        + ("" if r.returncode == 0 else " (some missing)"))
    if VERBOSE and r.returncode:
        print(r.stdout[-3000:])
    return r.returncode == 0


# ---------------------------------------------------------------- main
def read_deps_file():
    boms, roots = [], []
    with open(os.path.join(ROOT, "android-deps.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if not line:
                continue
            kind, coord = line.split()
            parts = coord.split(":")
            g, a = parts[0], parts[1]
            v = parts[2] if len(parts) > 2 else None
            if kind == "bom":
                boms.append((g, a, v))
            elif kind in ("main", "test"):
                roots.append((kind, g, a, v))
            else:
                sys.exit("bad line: " + line)
    return boms, roots


def project_artifact_id():
    r = _strip(ET.parse(os.path.join(ROOT, "pom.xml")).getroot())
    return r.findtext("artifactId")


def artifact_file(n):
    """Return (path, kind) of the module's file: kind 'aar', 'jar' or None."""
    g, a, v, cl = n["g"], n["a"], n["v"], n["classifier"]
    if n["packaging"] == "pom":
        return None, None
    for ext in (("aar", "jar") if n["packaging"] == "aar" else ("jar", "aar")):
        p = path_of(g, a, v, ext, cl)
        if os.path.exists(p):
            return p, ext
    return None, None


def make_shim(aar, jar):
    if os.path.exists(jar) and os.path.getmtime(jar) >= os.path.getmtime(aar):
        return
    names = set()
    tmp = jar + ".tmp"
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED) as out:
        inner = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for n in inner:
            with zipfile.ZipFile(io.BytesIO(z.read(n))) as cj:
                for e in cj.infolist():
                    if e.filename in names or e.is_dir():
                        continue
                    names.add(e.filename)
                    out.writestr(e, cj.read(e.filename))
    os.replace(tmp, jar)
    open(jar + SHIM_MARK, "w").close()


def write_gen_pom(aid, deps):
    d = os.path.join(REPO, GEN_GROUP.replace(".", "/"), aid, "0")
    os.makedirs(d, exist_ok=True)
    body = []
    for g, a, v, cl in deps:
        body.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    + (f"<classifier>{cl}</classifier>" if cl else "")
                    + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = f"""<?xml version="1.0" encoding="UTF-8"?>
<!-- written by tools/android_deps.py; do not edit -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>{GEN_GROUP}</groupId><artifactId>{aid}</artifactId><version>0</version><packaging>pom</packaging>
  <dependencies>
{chr(10).join(body)}
  </dependencies>
</project>
"""
    p = os.path.join(d, f"{aid}-0.pom")
    old = open(p).read() if os.path.exists(p) else None
    if old != pom:
        with open(p, "w") as f:
            f.write(pom)


def aar_manifest_package(z):
    try:
        m = _strip(ET.fromstring(z.read("AndroidManifest.xml")))
        return m.get("package")
    except KeyError:
        return None


def main():
    t0 = time.time()
    if not shutil.which("aapt"):
        sys.exit("aapt not found: apt-get install aapt")
    os.makedirs(OUT, exist_ok=True)
    boms, roots = read_deps_file()
    res = Resolver()
    nodes = res.resolve(roots, boms)
    log(f"resolved {len(nodes)} modules in {time.time() - t0:.1f}s")

    # fetch the module files that are not local yet: the .aar for packaging aar, else the .jar
    need = []
    for n in nodes.values():
        if n["pom"] is None or n["packaging"] == "pom":
            continue
        ext = "aar" if n["packaging"] == "aar" else "jar"
        if not os.path.exists(path_of(n["g"], n["a"], n["v"], ext, n["classifier"])):
            need.append((n, ext))
    if need and not mvn_fetch([(n["g"], n["a"], n["v"], ext, n["classifier"]) for n, ext in need]):
        again = [(n, "jar" if ext == "aar" else "aar") for n, ext in need
                 if not os.path.exists(path_of(n["g"], n["a"], n["v"], ext, n["classifier"]))]
        if again:   # a POM's packaging is not always what was published
            mvn_fetch([(n["g"], n["a"], n["v"], ext, n["classifier"]) for n, ext in again])

    main_deps, test_deps, aars = [], [], []
    for ga, n in sorted(nodes.items()):
        p, kind = artifact_file(n)
        if p is None:
            if n["packaging"] != "pom":
                log("WARNING: no file for", f"{n['g']}:{n['a']}:{n['v']}", "- left out")
            continue
        if kind == "aar":
            aars.append((n, p))
            jar = path_of(n["g"], n["a"], n["v"], "jar", n["classifier"])
            if not os.path.exists(jar) or os.path.exists(jar + SHIM_MARK):
                make_shim(p, jar)   # a real .jar beside the .aar (a KMP root's metadata jar) is left alone
        (main_deps if n["main"] else test_deps).append((n["g"], n["a"], n["v"], n["classifier"]))
    log(f"{len(aars)} AARs, {len(main_deps)} main + {len(test_deps)} test-only modules")

    # resources: app res + every AAR's res -> resources.ap_ and R classes
    aid = project_artifact_id()
    build_resources(aars)
    write_gen_pom(aid + "-main", main_deps)
    write_gen_pom(aid + "-test", test_deps)
    with open(os.path.join(OUT, "resolved.txt"), "w") as f:
        for ga, n in sorted(nodes.items()):
            f.write(f"{'main' if n['main'] else 'test'} {n['g']}:{n['a']}:{n['v']} {n['packaging']}\n")
    log(f"done in {time.time() - t0:.1f}s")


ANDROID_NS = "http://schemas.android.com/apk/res/android"


def merge_activities(manifest, aars, app_pkg):
    """.android/AndroidManifest.xml for Robolectric: the app's manifest plus the <activity>
    entries of the AARs (ui-test-manifest's ComponentActivity for createComposeRule, androidx.test's).
    Providers, receivers and services of libraries are left out on purpose."""
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    text = open(manifest, encoding="utf-8").read()
    app = ET.parse(manifest).getroot()
    have = {a.get(f"{{{ANDROID_NS}}}name") for a in app.iter("activity")}
    have = {app_pkg + n if n and n.startswith(".") else n for n in have}
    extra = []
    for n, p in aars:
        with zipfile.ZipFile(p) as z:
            try:
                m = ET.fromstring(z.read("AndroidManifest.xml"))
            except KeyError:
                continue
        pkg = m.get("package") or ""
        for act in m.iter("activity"):
            name = act.get(f"{{{ANDROID_NS}}}name") or ""
            if name.startswith("."):
                name = pkg + name
                act.set(f"{{{ANDROID_NS}}}name", name)
            if name in have:
                continue
            have.add(name)
            extra.append(ET.tostring(act, encoding="unicode").strip().replace("${applicationId}", app_pkg))
    i = text.rindex("</application>")
    merged = text[:i] + "".join("    " + e + "\n    " for e in extra) + text[i:]
    with open(os.path.join(OUT, "AndroidManifest.xml"), "w", encoding="utf-8") as f:
        f.write(merged)


def aapt1_compat(data):
    """AAR values are written for aapt2; rewrite what the old aapt (Debian's) does not read."""
    t = data.decode("utf-8")
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
    return t.encode("utf-8")


def framework_apk():
    if FRAMEWORK:
        return FRAMEWORK
    apk = os.path.join(OUT, "framework-34.apk")
    if os.path.exists(apk):
        return apk
    jar = path_of(*FRAMEWORK_ALL, "jar")
    if not os.path.exists(jar):
        mvn_fetch([FRAMEWORK_ALL + ("jar", None)])
    with zipfile.ZipFile(jar) as z, zipfile.ZipFile(apk + ".tmp", "w", zipfile.ZIP_STORED) as out:
        for n in ("AndroidManifest.xml", "resources.arsc"):
            out.writestr(n, z.read(n))
    os.replace(apk + ".tmp", apk)
    return apk


def build_resources(aars):
    resdir = os.path.join(OUT, "aar-res")
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    app_res = os.path.join(ROOT, "src/main/res")
    # stamp: skip aapt when nothing changed
    h = hashlib.sha256()
    for n, p in aars:
        h.update(p.encode())
    for base in (app_res, os.path.join(ROOT, "src/main/assets")):
        for dp, dn, fn in sorted(os.walk(base)):
            for f in sorted(fn):
                fp = os.path.join(dp, f)
                h.update(fp.encode()); h.update(open(fp, "rb").read())
    h.update(open(manifest, "rb").read())
    h.update(open(__file__, "rb").read())
    stamp = os.path.join(OUT, "res.stamp")
    rjar = os.path.join(OUT, "r.jar")  # in the project, so that several checkouts don't share one
    apk = os.path.join(OUT, "resources.ap_")
    if os.path.exists(stamp) and open(stamp).read() == h.hexdigest() and os.path.exists(rjar) and os.path.exists(apk):
        return
    shutil.rmtree(resdir, ignore_errors=True)
    os.makedirs(resdir)
    sdirs, pkgs = [], []
    for n, p in aars:
        with zipfile.ZipFile(p) as z:
            pkg = aar_manifest_package(z)
            names = [x for x in z.namelist() if x.startswith("res/") and not x.endswith("/")]
            if pkg:
                pkgs.append(pkg)
            if not names:
                continue
            d = os.path.join(resdir, f"{n['g']}__{n['a']}")
            for x in names:
                data = z.read(x)
                if x.startswith("res/values") and x.endswith(".xml"):
                    data = aapt1_compat(data)
                fp = os.path.join(d, x)
                os.makedirs(os.path.dirname(fp), exist_ok=True)
                with open(fp, "wb") as f:
                    f.write(data)
            sdirs.append(os.path.join(d, "res"))
    app_pkg = _strip(ET.parse(manifest).getroot()).get("package")
    merge_activities(manifest, aars, app_pkg)
    extra = sorted(set(pkgs) - {R_PACKAGE})
    gen = os.path.join(OUT, "gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # Robolectric (binary resources) reads the components from the manifest inside resources.ap_
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(OUT, "AndroidManifest.xml"), "-I", framework_apk(), "-J", gen, "-F", apk,
           "--custom-package", R_PACKAGE]
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    for s in sdirs:
        cmd += ["-S", s]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode:
        print(r.stdout[-6000:])
        sys.exit("aapt failed")
    # compile R.java files into a jar
    classes = os.path.join(OUT, "r-classes")
    shutil.rmtree(classes, ignore_errors=True)
    srcs = [os.path.join(dp, f) for dp, dn, fn in os.walk(gen) for f in fn if f.endswith(".java")]
    subprocess.run(["javac", "-nowarn", "--release", "8", "-d", classes] + srcs, check=True,
                   stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    os.makedirs(os.path.dirname(rjar), exist_ok=True)
    with zipfile.ZipFile(rjar, "w", zipfile.ZIP_DEFLATED) as z:
        for dp, dn, fn in os.walk(classes):
            for f in fn:
                fp = os.path.join(dp, f)
                z.write(fp, os.path.relpath(fp, classes))
    with open(stamp, "w") as f:
        f.write(h.hexdigest())
    log(f"aapt: {len(sdirs)} AAR res dirs, R for {1 + len(extra)} packages -> {os.path.relpath(apk, ROOT)}")


if __name__ == "__main__":
    main()
