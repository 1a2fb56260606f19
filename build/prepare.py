#!/usr/bin/env python3
"""Build helper run by Maven (exec-maven-plugin, generate-sources).

Maven puts no AAR on a class path, so this unpacks the AARs that maven-dependency-plugin copied:
each AAR's classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes),
each AAR's res/ is made readable for Debian's aapt v1, and aapt then compiles src/main/res with them,
generating R for the app and for every library package. Last it writes the file through which
Robolectric finds the manifest and the resources.

usage: prepare.py <target dir>
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = os.path.abspath(sys.argv[1])
BASE = os.path.dirname(TARGET)
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src', 'main', 'res')
ASSETS = os.path.join(BASE, 'src', 'main', 'assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.dorririo.sport'


def unpack_jar(jar_bytes_or_path, dest):
    with zipfile.ZipFile(jar_bytes_or_path) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.startswith('META-INF/') and not name.startswith('META-INF/services/'):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(entry))


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def attr(m):
        tag = m.group(0)
        return re.sub(r'\s+format="[^"]*"', '', tag) if 'name="android:' in tag else tag

    def styleable(m):
        return re.sub(r'<attr\b[^>]*>', attr, m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dest):
    """Copies an AAR's res/ with the three edits that aapt v1 needs."""
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        os.makedirs(os.path.join(dest, rel), exist_ok=True)
        values = os.path.basename(root).startswith('values')
        for name in files:
            path = os.path.join(root, name)
            out = os.path.join(dest, rel, name)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = fix_values(text) if values else text.replace('"@id/', '"@+id/')
            with open(out, 'w', encoding='utf-8') as f:
                f.write(text)


def unpack_aars(folder, classes, skip=()):
    """Unpacks each AAR of folder; returns (res dirs, packages with resources)."""
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(folder, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if 'classes.jar' in names:
                unpack_jar(io.BytesIO(z.read('classes.jar')), classes)
            for lib in names:
                if lib.startswith('libs/') and lib.endswith('.jar'):
                        unpack_jar(io.BytesIO(z.read(lib)), classes)
            has_res = any(n.startswith('res/') and not n.endswith('/') for n in names)
            rtxt = z.read('R.txt').strip() if 'R.txt' in names else b''
            manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
            if has_res:
                raw = os.path.join(TARGET, 'aar', name)
                shutil.rmtree(raw, ignore_errors=True)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        z.extract(n, raw)
                fixed = os.path.join(TARGET, 'aar-res', name)
                shutil.rmtree(fixed, ignore_errors=True)
                copy_res(os.path.join(raw, 'res'), fixed)
                res_dirs.append(fixed)
        m = re.search(r'package="([^"]+)"', manifest)
        if rtxt and m and m.group(1) != PACKAGE:
            packages.append(m.group(1))
    return res_dirs, packages


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    main_aars = os.path.join(TARGET, 'aars', 'main')
    res_dirs, packages = unpack_aars(main_aars, classes)
    main_names = {os.path.basename(a)[:-4] for a in glob.glob(os.path.join(main_aars, '*.aar'))}
    unpack_aars(os.path.join(TARGET, 'aars', 'test'), test_classes, skip=main_names)

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-S', APP_RES]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', apk]
    if packages:
        cmd += ['--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, apk, PACKAGE))


if __name__ == '__main__':
    main()
