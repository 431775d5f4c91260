#!/usr/bin/env python3
"""Android resource step of the Maven build (called by maven-antrun-plugin), and the pinning helper.

  android_res.py build TARGET FRAMEWORK_APK
      Unpacks each AAR that maven-dependency-plugin copied to TARGET/aars (and TARGET/test-aars): its
      classes.jar and libs/*.jar into TARGET/classes (TARGET/test-classes), its res rewritten for aapt v1.
      Packages src/main/res with the AARs' res by aapt into TARGET/app.ap_ and writes, from aapt's
      R.txt, the R class of every AAR package (its own symbols) and of the project's other R packages
      (every symbol) into TARGET/generated-sources/r. The app's R.java is kept by hand in src/main/java.

  android_res.py pin
      Rewrites src/main/res/values/public.xml (and values/ids.xml): every resource that src/main/res
      defines is pinned to its id in the app's R.java, else in the project's R$*.java files where
      that id is free; ids named only by @+id get an <item type="id"/> so that the pin holds.
"""
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
JAVA = os.path.join(ROOT, "src/main/java")
APP_R = os.path.join(JAVA, "com/quariza/cloudgames/community/R.java")
PROJECT_R_PACKAGES = ["com.lornelia.pelritec.core", "com.lornelia.dlbaselib", "com.core.lib"]


def unpack(aar_dir, out, classes):
    for dirpath, _, files in os.walk(aar_dir):
        for f in files:
            if not f.endswith(".aar"):
                continue
            dest = os.path.join(out, f[:-4])
            if os.path.exists(os.path.join(dest, ".done")):
                yield dest
                continue
            with zipfile.ZipFile(os.path.join(dirpath, f)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            # .kotlin_module files let kotlinc find the AARs' top-level functions
                            # (viewModelScope, lifecycleScope, updatePadding ...).
                            if (n.endswith(".class") and not n.startswith("META-INF/")) or \
                                    (n.startswith("META-INF/") and n.endswith(".kotlin_module")):
                                z.extract(n, classes)
                                data = z.read(n)
                                if b"android/support/" in data:
                                    open(os.path.join(classes, n), "wb").write(jetify(data))
            fix_res(os.path.join(dest, "res"))
            open(os.path.join(dest, ".done"), "w").close()
            yield dest


# Support-library names that some AARs (SmartRefreshLayout 2.x) are still compiled against, and their
# AndroidX names, as Jetifier maps them in a Gradle build.
JETIFY = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
    ("android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
    ("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
    ("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
    ("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
    ("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
    ("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Rewrites the class file's UTF-8 constants from support-library names to AndroidX names."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    i, k = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + n]
            for old, new in JETIFY:
                text = re.sub(re.escape(old.encode()) + rb"(?![A-Za-z0-9_])" if not old.endswith("/") else re.escape(old.encode()),
                              new.encode(), text)
            out += b"\x01" + len(text).to_bytes(2, "big") + text
            i += 3 + n
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        k += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def fix_res(res):
    """aapt2-only forms that aapt v1 refuses."""
    if not os.path.isdir(res):
        return
    for dirpath, _, files in os.walk(res):
        values = os.path.basename(dirpath).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(dirpath, f)
            s = open(p, encoding="utf-8").read()
            t = s
            if values:
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
                t = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if t != s:
                open(p, "w", encoding="utf-8").write(t)


def manifest_package(d):
    m = os.path.join(d, "AndroidManifest.xml")
    if not os.path.exists(m):
        return None
    found = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
    return found.group(1) if found else None


def read_rtxt(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    rows = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return rows


def write_r(package, rows, out):
    by_type = {}
    for kind, rtype, name, value in rows:
        by_type.setdefault(rtype, []).append((kind, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("    public static final class %s {" % rtype)
        for kind, name, value in by_type[rtype]:
            lines.append("        public static final %s %s = %s;" % (kind, name, value))
        lines.append("    }")
    lines.append("}")
    d = os.path.join(out, package.replace(".", "/"))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def build(target, framework):
    classes = os.path.join(target, "classes")
    libs = list(unpack(os.path.join(target, "aars"), os.path.join(target, "aar"), classes))
    list(unpack(os.path.join(target, "test-aars"), os.path.join(target, "test-aar"),
                os.path.join(target, "test-classes")))
    libs.sort()
    rdir = os.path.join(target, "aapt-r")
    os.makedirs(rdir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", framework,
           "-J", rdir, "--output-text-symbols", rdir, "-F", os.path.join(target, "app.ap_")]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for d in libs:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    symbols = read_rtxt(os.path.join(rdir, "R.txt"))
    value = {(t, n): (k, v) for k, t, n, v in symbols}
    out = os.path.join(target, "generated-sources/r")
    written = set()
    for d in libs:
        pkg = manifest_package(d)
        rtxt = os.path.join(d, "R.txt")
        if not pkg or pkg in written or not os.path.exists(rtxt):
            continue
        rows = [(value[(t, n)][0], t, n, value[(t, n)][1]) for _, t, n, _ in read_rtxt(rtxt) if (t, n) in value]
        write_r(pkg, rows, out)
        written.add(pkg)
    for pkg in PROJECT_R_PACKAGES:
        write_r(pkg, symbols, out)


# ---- pinning ----------------------------------------------------------------------------------

def hand_ids():
    """(type, name) -> id from the app's R.java first, then the project's R$type.java files."""
    pins = {}
    global APP_TYPE_BYTES
    r = open(APP_R, encoding="utf-8").read()
    for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", r, re.S):
        for name, num in re.findall(r"public static int (\w+) = (\d+);", block.group(2)):
            pins[(block.group(1), name)] = int(num)
    APP_TYPE_BYTES = {t: (n >> 16) & 0xFF for (t, _), n in pins.items()}
    for pkg in PROJECT_R_PACKAGES:
        d = os.path.join(JAVA, pkg.replace(".", "/"))
        for f in sorted(os.listdir(d)) if os.path.isdir(d) else []:
            m = re.fullmatch(r"R\$(\w+)\.java", f)
            if not m or m.group(1) == "styleable":
                continue
            for name, num in re.findall(r"public static final int (\w+) = (-?\d+|0x[0-9a-fA-F]+);",
                                        open(os.path.join(d, f), encoding="utf-8").read()):
                pins.setdefault((m.group(1), name), int(num, 0))
    return pins


VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "fraction": "fraction", "drawable": "drawable"}


def defined():
    """(type, name) of every resource src/main/res defines, and the ids declared in values."""
    found, declared_ids = set(), set()
    for folder in sorted(os.listdir(RES)):
        path = os.path.join(RES, folder)
        rtype = folder.split("-")[0]
        for f in sorted(os.listdir(path)):
            text = open(os.path.join(path, f), encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
            if rtype == "values":
                if f in ("public.xml", "ids.xml"):
                    continue
                for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                    if tag == "item":
                        t = re.search(r'<item\s[^>]*name="%s"[^>]*type="(\w+)"|<item\s[^>]*type="(\w+)"[^>]*name="%s"'
                                      % (re.escape(name), re.escape(name)), text)
                        if t:
                            found.add((t.group(1) or t.group(2), name))
                            if (t.group(1) or t.group(2)) == "id":
                                declared_ids.add(name)
                    elif tag in VALUE_TAGS and not name.startswith("android:"):
                        found.add((VALUE_TAGS[tag], name))
            else:
                found.add((rtype, os.path.splitext(os.path.splitext(f)[0])[0]))
            for name in re.findall(r'"@\+id/([\w.]+)"', text):
                found.add(("id", name))
    return found, declared_ids


def pin():
    pins = hand_ids()
    found, declared_ids = defined()
    used, type_byte, rows = set(), dict(APP_TYPE_BYTES), []
    for key in sorted(found):
        num = pins.get((key[0], key[1].replace(".", "_")))
        if num is None or num in used:
            continue
        tb = (num >> 16) & 0xFF
        if key[0] not in type_byte and tb not in type_byte.values():
            type_byte[key[0]] = tb
        if type_byte.get(key[0]) != tb:
            continue
        used.add(num)
        rows.append('    <public type="%s" name="%s" id="0x%08x"/>' % (key[0], key[1], num))
    open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8").write(
        '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/android_res.py pin: each resource '
        'keeps the id that R.java gives it. -->\n<resources>\n' + "\n".join(rows) + "\n</resources>\n")
    ids = sorted(n for t, n in found if t == "id" and n not in declared_ids)
    open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8").write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
        + "".join('    <item type="id" name="%s"/>\n' % n for n in ids) + "</resources>\n")


if __name__ == "__main__":
    if sys.argv[1] == "build":
        build(sys.argv[2], sys.argv[3])
    else:
        pin()
