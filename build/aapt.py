#!/usr/bin/env python3
"""Build step (generate-sources): AAR classes onto the class paths, library res filtered for Debian's aapt v1
(API 29 framework), aapt -> resources.ap_ + R.txt, R classes compiled into classes/, test_config.properties.
Usage: aapt.py <basedir> <build dir>"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE, OUT = sys.argv[1], sys.argv[2]
APP = "com.zennolin.rokutv.tvremote.remote.universaltvremote"
EXTRA = ["app.pnd.adshandler", "com.application.appsrc", "com.application.tutorial"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
RES, MANIFEST, ASSETS = (os.path.join(BASE, "src/main", p) for p in ("res", "AndroidManifest.xml", "assets"))
LIBRES, GEN, CLASSES = (os.path.join(OUT, p) for p in ("aar/res", "aapt", "classes"))
# folder qualifiers that are not a language (language folders are skipped: translations are not needed)
NOT_LANG = {"car", "land", "port", "night", "notnight", "ldrtl", "ldltr", "watch", "large", "small", "normal",
            "xlarge", "round", "long", "notlong", "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi", "tvdpi",
            "nodpi", "anydpi", "television", "desk", "appliance", "vrheadset", "keyshidden", "touch", "notouch"}


def sh(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("%s failed:\n%s%s" % (cmd[0], r.stdout, r.stderr))
    return r.stdout


def stamp_ok(path, key):
    return os.path.exists(path) and open(path).read() == key


def unzip_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                with z.open(n) as j, zipfile.ZipFile(j) as jar:
                    for e in jar.namelist():
                        if not e.endswith("/") and not e.startswith("META-INF/MANIFEST"):
                            jar.extract(e, dest)


def framework_attrs():
    out = sh("aapt", "dump", "resources", FRAMEWORK)
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out))


def keep_dir(d):
    q = d.split("-")[1:]
    if any(re.fullmatch(r"v(\d+)", x) and int(x[1:]) > 29 for x in q):
        return False  # --max-res-version 29 would skip it anyway
    return not (q and (q[0].startswith("b+") or (re.fullmatch(r"[a-z]{2,3}", q[0]) and q[0] not in NOT_LANG)))


def filter_values(t, fw):
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", t)
    t = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', t)
    # android: attrs: no format (they are declared by the framework); the ones API 29 lacks go
    t = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", t)
    # core's ColorStateListItem reads this styleable index, so API 34's lStar becomes a local attr
    t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
               lambda m: m.group(0) if m.group(1) in fw else "", t)
    t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
               lambda m: m.group(0) if m.group(1) in fw else "", t)
    return t


def filter_xml(t, fw):
    t = re.sub(r'"@id/', '"@+id/', t)
    # ConstraintLayout is not in the dependency set: Material's time picker layouts lose its attributes
    t = re.sub(r'\s+app:(layout_constraint\w*|constraint_referenced_ids|flow_\w+)="[^"]*"', "", t)
    t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in fw else "", t)
    return t


def extract_res(aars):
    """Filtered copy of every library res folder; returns [(package, res dir, R.txt text)]."""
    fw = framework_attrs()
    shutil.rmtree(LIBRES, ignore_errors=True)
    libs, macros, percents = [], {}, set()
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if not any(n.startswith("res/") and not n.endswith("/") for n in names) and "R.txt" not in names:
                continue
            pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
            files = {}
            for n in names:
                if n.startswith("res/") and not n.endswith("/") and keep_dir(n.split("/")[1]):
                    files[n] = z.read(n)
        for n, data in files.items():
            if n.startswith("res/values"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', data.decode()):
                    macros[m.group(1)] = m.group(2).strip()
                percents.update(re.findall(r'<dimen name="([^"]+)">[-\d.]+%</dimen>', data.decode()))
        libs.append((name, pkg, rtxt, files))
    out = []
    for name, pkg, rtxt, files in libs:
        root = os.path.join(LIBRES, name)
        for n, data in files.items():
            dest = os.path.join(root, n)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if n.endswith(".xml"):
                t = data.decode()
                while "@macro/" in t:
                    t = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], t)
                t = re.sub(r"@dimen/([\w.]+)", lambda m: "@%s/%s" % (
                    "fraction" if m.group(1) in percents else "dimen", m.group(1)), t)
                t = filter_values(t, fw) if n.startswith("res/values") else filter_xml(t, fw)
                data = t.encode()
            open(dest, "wb").write(data)
        out.append((pkg, os.path.join(root, "res") if files else None, rtxt))
    return out


def parse_rtxt(text):
    """{(type, name): (javatype, value)} in file order."""
    d = {}
    for line in text.splitlines():
        p = line.split(" ", 3)
        if len(p) == 4:
            d[(p[1], p[2])] = (p[0], p[3])
    return d


def r_java(pkg, entries, app):
    """R class of pkg holding the given (type, name) keys with the app's final values."""
    types = {}
    for key in entries:
        if key in app:
            types.setdefault(key[0], []).append(key)
    src = ["package %s;\n\npublic final class R {" % pkg]
    for t in sorted(types):
        src.append("  public static final class %s {" % t)
        for k in types[t]:
            jt, v = app[k]
            src.append("    public static final %s %s = %s;" % (jt, k[1], v))
        src.append("  }")
    src.append("}\n")
    return "\n".join(src)


def main():
    # javac runs after kotlinc, but maven-compiler-plugin sees neither kotlinc's output nor new R ids as a change:
    # dropping its incremental state makes it recompile the (few) Java sources on every build
    shutil.rmtree(os.path.join(OUT, "maven-status"), ignore_errors=True)
    aars = sorted(glob.glob(os.path.join(OUT, "aar/main/*.aar")))
    test_aars = sorted(glob.glob(os.path.join(OUT, "aar/test/*.aar")))
    key = "\n".join(aars + test_aars) + "\n" + str(os.path.getmtime(__file__))
    stamp = os.path.join(OUT, "aar/.stamp")
    libfile = os.path.join(OUT, "aar/libs.txt")
    if not stamp_ok(stamp, key):
        for aar in aars:
            unzip_jars(aar, CLASSES)
        for aar in test_aars:
            unzip_jars(aar, os.path.join(OUT, "test-classes"))
        libs = extract_res(aars)
        with open(libfile, "w") as f:
            for pkg, res, rtxt in libs:
                f.write("%s\t%s\t%s\n" % (pkg, res or "", rtxt.replace("\n", "|")))
        open(stamp, "w").write(key)
    libs = [l.rstrip("\n").split("\t") for l in open(libfile)]

    # aapt: app res first (wins), then each library's filtered res
    apk = os.path.join(OUT, "resources.ap_")
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--max-res-version", "29", "-M", MANIFEST,
           "-I", FRAMEWORK, "-F", apk, "-J", GEN, "--output-text-symbols", GEN]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for pkg, res, _ in libs:
        if res:
            cmd += ["-S", res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    sh(*cmd)

    # R classes: app package and the three other R packages in full, each library its own R.txt keys
    rtxt = open(os.path.join(GEN, "R.txt")).read()
    app = parse_rtxt(rtxt)
    rkey = hashlib.sha1((rtxt + key).encode()).hexdigest()
    rstamp = os.path.join(OUT, "aapt-r.stamp")
    if not stamp_ok(rstamp, rkey):
        rsrc = os.path.join(OUT, "r-src")
        shutil.rmtree(rsrc, ignore_errors=True)
        pkgs = {p: list(app) for p in [APP] + EXTRA}
        for pkg, _, lib_r in libs:
            pkgs.setdefault(pkg, []).extend(parse_rtxt(lib_r.replace("|", "\n")))
        files = []
        for pkg, keys in pkgs.items():
            d = os.path.join(rsrc, pkg.replace(".", "/"))
            os.makedirs(d, exist_ok=True)
            files.append(os.path.join(d, "R.java"))
            open(files[-1], "w").write(r_java(pkg, dict.fromkeys(keys), app))
        os.makedirs(CLASSES, exist_ok=True)
        sh("javac", "-nowarn", "--release", "17", "-implicit:none", "-d", CLASSES, *files)
        open(rstamp, "w").write(rkey)

    # Robolectric finds the resources through this file on the test class path
    cfg = os.path.join(OUT, "test-classes/com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, apk, APP))


main()
