#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts every AAR's classes on the class path, makes R
for the app, com.eb.baselibrary and each library package with Debian's aapt, packs the compiled
resources, and writes the config that Robolectric reads to find them."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aar")
GEN = os.path.join(TARGET, "generated-sources", "r")
CLASSES = os.path.join(TARGET, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.eb.baselibrary"]


def ensure_tools():
    if shutil.which("aapt") and shutil.which("unzip") and os.path.exists(FRAMEWORK):
        return
    subprocess.run(["apt-get", "update", "-qq"], check=True)
    subprocess.run(["apt-get", "install", "-y", "-qq", "aapt", "android-framework-res", "unzip"], check=True)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def patch_res(res, known):
    """aapt 1 reads older XML: three edits make the newer AARs' resources readable."""
    def unknown(m):
        return m.group(1) not in known
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

        def styleable(block):
            body = re.sub(r'<attr( format="[^"]*")? name="(android:\w+)"( format="[^"]*")?', r'<attr name="\2"',
                          block.group(0))
            return re.sub(r'<attr name="android:(\w+)"',
                          lambda m: '<attr name="android_%s"' % m.group(1) if unknown(m) else m.group(0), body)
        new = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, new, flags=re.S)
        new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                     lambda m: "" if unknown(m) else m.group(0), new)
        new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def newest(paths):
    times = [0.0]
    for path in paths:
        for dirpath, _, files in os.walk(path):
            times += [os.path.getmtime(dirpath)] + [os.path.getmtime(os.path.join(dirpath, f)) for f in files]
        if os.path.isfile(path):
            times.append(os.path.getmtime(path))
    return max(times)


def main():
    ensure_tools()
    known = None
    with open(os.path.join(TARGET, "aar.classpath")) as f:
        aars = [p for p in f.read().strip().split(os.pathsep) if p.endswith(".aar")]
    res_dirs, packages = [], list(APP_PACKAGES)
    os.makedirs(CLASSES, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(AARS, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            if os.path.isdir(os.path.join(out, "res")):
                known = known or framework_attrs()
                patch_res(os.path.join(out, "res"), known)
        stamp = os.path.join(CLASSES, "META-INF", "aar", name)
        if not os.path.exists(stamp):
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES)
            os.makedirs(os.path.dirname(stamp), exist_ok=True)
            open(stamp, "w").close()
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
            if pkg not in packages:
                packages.append(pkg)
    # The attrs renamed in patch_res are declared once, in a resource folder of their own.
    local = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "values*", "*.xml")):
            with open(path, encoding="utf-8") as f:
                local.update(re.findall(r'<attr name="(android_\w+)"', f.read()))
    attrs = os.path.join(AARS, "local-attrs", "values")
    os.makedirs(attrs, exist_ok=True)
    with open(os.path.join(attrs, "attrs.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '    <attr name="%s" format="reference|float|dimension|color|integer|boolean|string"/>\n' % a
            for a in sorted(local)))
    res_dirs.append(os.path.dirname(attrs))
    apk = os.path.join(TARGET, "resources.ap_")
    inputs = [os.path.join(ROOT, d) for d in ("src/main/res", "src/main/assets", "src/main/AndroidManifest.xml")]
    if os.path.exists(apk) and newest(inputs) < os.path.getmtime(apk):
        return
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "-F", apk, "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    config = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.eb.meiye\n"
                % (os.path.join(ROOT, "src/main/AndroidManifest.xml"), apk))


if __name__ == "__main__":
    sys.exit(main())
