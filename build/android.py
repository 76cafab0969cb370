"""generate-sources: unpack AARs, jetify glide, run aapt, write R classes and Robolectric's test_config."""
import glob, os, re, shutil, struct, subprocess, sys, zipfile
from os.path import exists, join

APP, ALIAS = 'com.dravelix.alsd', ['com.jm.adapter']
FW = '/usr/share/android-framework-res/framework-res.apk'
T = os.path.abspath('target'); A = join(T, 'aar'); GEN = join(T, 'generated-sources/r')
MAN, RES, ASSETS = 'src/main/AndroidManifest.xml', 'src/main/res', 'src/main/assets'
CLS, TCLS = join(T, 'classes'), join(T, 'test-classes')


def files(d):
    return sorted(join(r, f) for r, _, fs in os.walk(d) for f in fs) if exists(d) else []


def stamp():
    ins = glob.glob(A + '/*/*.aar') + glob.glob(A + '/jetify/*.jar') + files(RES) + files(ASSETS) + [MAN, __file__]
    return '\n'.join(f'{p} {os.path.getsize(p)} {os.path.getmtime(p)}' for p in sorted(ins) if exists(p))


def unzip_jars(z, dest):
    for n in z.namelist():
        if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n):
            with z.open(n) as f, zipfile.ZipFile(f) as j:
                j.extractall(dest)


def jetify(data):
    """Rewrite android/support/v4/app/Fragment* to androidx/fragment/app/Fragment* in a class file's constant pool."""
    out, i, n, k = bytearray(data[:10]), 10, struct.unpack('>H', data[8:10])[0], 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln].replace(b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment')
            out += bytes([1]) + struct.pack('>H', len(s)) + s; i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]; i += size; k += tag in (5, 6)
        k += 1
    return bytes(out + data[i:])


def patch_res(res):
    for f in glob.glob(res + '/values*/*.xml'):
        s = t = open(f, encoding='utf-8').read()
        s = re.sub(r'<id\s+(name="[^"]*")\s*/>', r'<item type="id" \1/>', s)
        s = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group()), s)
        if s != t:
            open(f, 'w', encoding='utf-8').write(s)


def read_rtxt(path):
    out = {}
    for line in open(path):
        p = line.split(None, 3)
        if len(p) == 4:
            out[(p[1], p[2])] = (p[0], p[3].strip())
    return out


def write_r(pkg, entries, app):
    types = {}
    for (typ, name), _ in sorted(entries.items()):
        if (typ, name) in app:
            jt, v = app[(typ, name)]
            types.setdefault(typ, []).append(f'public static final {jt} {name}={v};' if jt == 'int' else f'public static final int[] {name}={v};')
    d = join(GEN, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    body = ''.join(f'public static final class {t}{{\n' + '\n'.join(fs) + '\n}\n' for t, fs in types.items())
    open(join(d, 'R.java'), 'w').write(f'package {pkg};\npublic final class R{{\n{body}}}\n')


def main():
    key, sf = stamp(), join(A, '.stamp')
    if exists(sf) and open(sf).read() == key and exists(join(T, 'resources.ap_')):
        return
    if not shutil.which('aapt') or not exists(FW):
        sys.exit('need: apt-get install -y aapt android-framework-res')
    for d in (CLS, TCLS, GEN):
        os.makedirs(d, exist_ok=True)
    libres, libpkgs = [], {}
    for aar in sorted(glob.glob(A + '/*/*.aar')):
        test = os.path.basename(os.path.dirname(aar)) == 'test'
        x = join(A, 'x', os.path.basename(aar)[:-4]); shutil.rmtree(x, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(x); unzip_jars(z, TCLS if test else CLS)
        if test:
            continue
        if files(join(x, 'res')):
            patch_res(join(x, 'res')); libres.append(join(x, 'res'))
        if exists(join(x, 'R.txt')) and os.path.getsize(join(x, 'R.txt')):
            pkg = re.search(r'package="([^"]+)"', open(join(x, 'AndroidManifest.xml')).read()).group(1)
            libpkgs.setdefault(pkg, {}).update(read_rtxt(join(x, 'R.txt')))
    for jar in glob.glob(A + '/jetify/*.jar'):
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('.class'):
                    p = join(CLS, n); os.makedirs(os.path.dirname(p), exist_ok=True)
                    open(p, 'wb').write(jetify(z.read(n)))
    ids = sorted({i for r in [RES] + libres for f in files(r) if f.endswith('.xml')
                  for i in re.findall(r'@\+id/([\w.]+)', open(f, encoding='utf-8', errors='replace').read())})
    idres = join(A, 'ids'); os.makedirs(join(idres, 'values'), exist_ok=True)
    open(join(idres, 'values/ids.xml'), 'w').write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in ids) + '</resources>\n')
    assets = ASSETS if exists(ASSETS) else join(A, 'assets'); os.makedirs(assets, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MAN, '-S', RES] + sum((['-S', r] for r in libres + [idres]), []) + \
          ['-A', assets, '-I', FW, '-J', GEN, '--output-text-symbols', T, '-F', join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    app = read_rtxt(join(T, 'R.txt'))
    for pkg, entries in libpkgs.items():
        if pkg != APP:
            write_r(pkg, entries, app)
    for pkg in ALIAS:
        write_r(pkg, app, app)
    cfg = join(TCLS, 'com/android/tools'); os.makedirs(cfg, exist_ok=True)
    open(join(cfg, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={os.path.abspath(MAN)}\nandroid_resource_apk={T}/resources.ap_\n'
        f'android_merged_assets={os.path.abspath(assets)}\nandroid_custom_package={APP}\n')
    open(sf, 'w').write(key)


main()
