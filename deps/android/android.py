#!/usr/bin/env python3
"""Build steps for the Android libraries, which javac, kotlinc and Maven can't take as .aar files.

unpack TARGET: puts the classes of each aar in TARGET/aar-files (classes.jar and libs/*.jar) into
  TARGET/classes, the module's jar, and its res/ and manifest into TARGET/aars/<name>/.
aapt TARGET MAIN GEN APK ANDROID_ALL: compiles MAIN/res and MAIN/AndroidManifest.xml over the libraries' res with
  Debian's aapt (API 29) into APK, the resource package Robolectric loads, and writes R for the app's
  package, us.zoom.prism and each library's package into GEN (ids not constants, as in a library: a class compiled
  apart keeps reading the ids of the R it runs with). Newer constructs of the libraries' res,
  which that aapt can't read, are written in its terms first (into TARGET/res-aapt); the framework attrs newer
  than 29 that a library's styleable names are put back into R with their ids from ANDROID_ALL's android.R.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(target):
    classes = os.path.join(target, "classes")
    for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(target, "aars", name[:-4])
        with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                        for item in jar.infolist():
                            if item.is_dir() or item.filename == "META-INF/MANIFEST.MF" or item.filename.endswith("module-info.class"):
                                continue
                            if not os.path.exists(os.path.join(classes, item.filename)):
                                jar.extract(item, classes)
                elif entry == "AndroidManifest.xml" or (entry.startswith("res/") and not entry.endswith("/")):
                    aar.extract(entry, out)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


def qualifier_api(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+)", dump))


def for_aapt(src, dst, macros, known):
    """Copies one library's res in terms that aapt 29 reads: framework attrs newer than 29 are left out."""
    def newer(name):
        return name not in known
    for folder in sorted(os.listdir(src)):
        if qualifier_api(folder) > 29:
            continue
        for path in sorted(glob.glob(os.path.join(src, folder, "*"))):
            text = open(path, "rb").read()
            if path.endswith(".xml"):
                text = text.decode("utf-8")
                text = re.sub(r"<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
                text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: "" if newer(m.group(1)) else m.group(0), text)
                text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>', lambda m: "" if newer(m.group(1)) else m.group(0), text, flags=re.S)
                if not folder.startswith("values"):
                    text = text.replace('"@id/', '"@+id/')
                    text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: "" if newer(m.group(1)) else m.group(0), text)
                text = text.encode("utf-8")
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            open(os.path.join(dst, folder, os.path.basename(path)), "wb").write(text)


def newer_styleable_attrs(aars, known):
    """The framework attrs that aapt 29 doesn't know, by the library styleables that name them."""
    found = {}
    for d in aars:
        for path in glob.glob(os.path.join(d, "res", "values*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            for styleable, body in re.findall(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
                for attr in re.findall(r'<attr name="android:(\w+)"', body):
                    if attr not in known and attr not in found.setdefault(styleable, []):
                        found[styleable].append(attr)
    return {styleable: attrs for styleable, attrs in found.items() if attrs}


def put_back_attrs(gen, missing, android_all):
    """Adds the framework attrs in `missing` to the styleables of each R.java in gen, in aapt's order (by id)."""
    constants = subprocess.run(["javap", "-constants", "-cp", android_all, "android.R$attr"], capture_output=True,
                               text=True, check=True).stdout
    ids = {name: int(value) for name, value in re.findall(r"int (\w+) = (\d+);", constants)}
    for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        for styleable, attrs in missing.items():
            array = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % styleable, text)
            if not array:
                continue
            values = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array.group(1))]
            names = {int(index): name for name, index in re.findall(r"public static int %s_(\w+) = (\d+);" % styleable, text)}
            entries = sorted([(values[i], names[i]) for i in range(len(values))] + [(ids[a], "android_" + a) for a in attrs])
            text = text.replace(array.group(0), "public static final int[] %s = {\n            %s\n        };" % (
                styleable, ", ".join("0x%08x" % value for value, _ in entries)))
            for index, (_, name) in enumerate(entries):
                constant = "public static int %s_%s = " % (styleable, name)
                if constant in text:
                    text = re.sub(re.escape(constant) + r"\d+;", constant + "%d;" % index, text)
                else:
                    text = text.replace("public static final int[] %s = {" % styleable,
                                        "%s%d;\n        public static final int[] %s = {" % (constant, index, styleable))
        open(path, "w", encoding="utf-8").write(text)


def aapt(target, main, gen, apk, android_all):
    aars = sorted(d for d in glob.glob(os.path.join(target, "aars", "*")) if os.path.isdir(os.path.join(d, "res")))
    macros = {}
    for d in aars:
        for path in glob.glob(os.path.join(d, "res", "values", "*.xml")):
            for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(path, encoding="utf-8").read(), re.S):
                macros[name] = value.strip()
    known = framework_attrs()
    out = os.path.join(target, "res-aapt")
    shutil.rmtree(out, ignore_errors=True)
    dirs, packages = [], []
    for d in aars:
        res = os.path.join(out, os.path.basename(d))
        for_aapt(os.path.join(d, "res"), res, macros, known)
        dirs.append(res)
        packages.append(package_of(os.path.join(d, "AndroidManifest.xml")))
    packages.append("us.zoom.prism")
    command = ["aapt", "package", "-f", "--auto-add-overlay", "-I", FRAMEWORK, "-M", os.path.join(main, "AndroidManifest.xml"),
               "-S", os.path.join(main, "res"), "-m", "--non-constant-id", "-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages)))]
    if os.path.isdir(os.path.join(main, "assets")):
        command += ["-A", os.path.join(main, "assets")]
    for res in dirs:
        command += ["-S", res]
    subprocess.run(command, check=True)
    put_back_attrs(gen, newer_styleable_attrs(aars, known), android_all)


if __name__ == "__main__":
    {"unpack": unpack, "aapt": aapt}[sys.argv[1]](*sys.argv[2:])
