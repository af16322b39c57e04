#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
to target/aar, puts their classes on the class path (target/classes), merges the app's res with
every AAR's res into one tree, runs Debian's aapt on it to write R.java and a resource apk, and
tells Robolectric where they are (com/android/tools/test_config.properties).

aapt (v1) fails on AAR res given as overlays (attrs defined twice with other formats, <id> tags,
forward @id references), so the res trees are merged first: the first value wins (app, then
androidx, then the rest), each attr is defined once at the top level, each declare-styleable is
the union of every library's attrs, and every @+id is declared as an id item.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"
for prefix, uri in (("android", ANDROID[1:-1]), ("tools", "http://schemas.android.com/tools"),
                    ("xliff", "urn:oasis:names:tc:xliff:document:1.2")):
    ET.register_namespace(prefix, uri)

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
merged = os.path.join(target, "merged-res")
classes = os.path.join(target, "classes")


def unpack(aar):
    out = aar[:-4]
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF")])
    package = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package")
    return package, os.path.join(out, "res")


libraries = [unpack(aar) for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar")))]
libraries.sort(key=lambda lib: not lib[0].startswith(("androidx", "com.google.android.material")))
res_dirs = [os.path.join(base, "src", "main", "res")] + [res for _, res in libraries]

values = {}      # qualifier dir -> {(type, name): element}
attrs = {}       # name -> element
styleables = {}  # name -> [attr names]
ids = set()
shutil.rmtree(merged, ignore_errors=True)


def add_attr(attr):
    name = attr.get("name")
    defines = attr.get("format") is not None or len(attr) > 0
    if not name.startswith("android:") and (name not in attrs or defines and attrs[name].get("format") is None
                                            and len(attrs[name]) == 0):
        attrs[name] = attr


for res in res_dirs:
    for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        for path in sorted(glob.glob(os.path.join(res, folder, "*"))):
            if not folder.startswith("values"):
                name = os.path.basename(path)
                out = os.path.join(merged, folder, name)
                if not glob.glob(os.path.join(merged, folder, name.split(".")[0] + ".*")):
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    shutil.copyfile(path, out)
                    if name.endswith(".xml"):
                        ids.update(re.findall(r"@\+id/([\w.]+)", open(path, encoding="utf-8").read()))
                continue
            table = values.setdefault(folder, {})
            for element in ET.parse(path).getroot():
                tag = element.tag
                if not isinstance(tag, str) or tag in ("eat-comment", "skip", "public", "java-symbol"):
                    continue
                if tag == "attr":
                    add_attr(element)
                elif tag == "declare-styleable":
                    members = styleables.setdefault(element.get("name"), [])
                    for attr in element.findall("attr"):
                        add_attr(attr)
                        if attr.get("name") not in members:
                            members.append(attr.get("name"))
                elif tag == "id" or tag == "item" and element.get("type") == "id":
                    ids.add(element.get("name"))
                else:
                    kind = element.get("type") if tag == "item" else tag
                    kind = "array" if kind in ("string-array", "integer-array") else kind
                    table.setdefault((kind, element.get("name")), element)

for folder, table in values.items():
    root = ET.Element("resources")
    root.extend(table.values())
    if folder == "values":
        root.extend(attrs.values())
        for name, members in styleables.items():
            styleable = ET.SubElement(root, "declare-styleable", name=name)
            for member in members:
                ET.SubElement(styleable, "attr", name=member)
        for name in sorted(ids):
            ET.SubElement(root, "item", type="id", name=name)
    os.makedirs(os.path.join(merged, folder), exist_ok=True)
    ET.ElementTree(root).write(os.path.join(merged, folder, "values.xml"), encoding="utf-8", xml_declaration=True)

r_dir = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
                "-I", FRAMEWORK, "-S", merged, "-J", r_dir, "-F", apk,
                "--extra-packages", ":".join(sorted({package for package, _ in libraries}))], check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (manifest, apk, ET.parse(manifest).getroot().get("package")))
