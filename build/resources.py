#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources.

1. Each AAR's classes (classes.jar, libs/*.jar) go into target/classes, or target/test-classes for test-only AARs.
2. The app's res and the libraries' res are linked by Debian's aapt (v1) against framework-res.apk into
   target/resources.ap_, with R classes for the library packages in target/generated-sources/r.
3. Every app resource gets the id that the checked-in R.java gives it (a generated public.xml); an id that
   differs fails the build.
4. Robolectric's test_config.properties points at the manifest and the linked resources.

aapt v1 insists that attr is type 0x01, while R.java has anim at 0x01 and attr at 0x04: aapt is given the two
swapped, and the linked table, the compiled XML and the generated R classes are swapped back.
Usage: resources.py <project root> <build directory>
"""
import os, re, shutil, struct, subprocess, sys, zipfile

ROOT, OUT = sys.argv[1], sys.argv[2]
APP_PKG = 'com.telmelio.duanjuapp'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29
SWAP = {0x01: 0x04, 0x04: 0x01}  # anim <-> attr type ids, R.java's against aapt's
RES_TYPES = ('anim', 'animator', 'color', 'drawable', 'font', 'layout', 'menu', 'mipmap', 'raw', 'xml',
             'interpolator', 'transition')


def read_paths(name):
    p = os.path.join(OUT, name)
    return [x for x in open(p).read().strip().split(os.pathsep) if x] if os.path.exists(p) else []


def unzip_classes(aar, dest, exploded):
    stamp = os.path.join(exploded, '.classes2-' + os.path.basename(dest))
    if os.path.exists(stamp) and os.path.isdir(dest):
        return
    os.makedirs(dest, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for j in jars:
            jar_path = os.path.join(exploded, j)
            with zipfile.ZipFile(jar_path) as jz:
                for n in jz.namelist():
                    # the .kotlin_module files let kotlinc find top-level functions (enableEdgeToEdge ...)
                    if (n.endswith('.class') and not n.endswith('module-info.class')) or n.endswith('.kotlin_module'):
                        jz.extract(n, dest)
    open(stamp, 'w').close()


def explode(aar):
    d = os.path.join(OUT, 'aars', os.path.basename(aar)[:-4])
    if not os.path.isdir(d):
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
    return d


def api_of(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def rewrite_lib_res(src, dst):
    """Copies a library's res folder with the small rewrites aapt v1 needs."""
    if os.path.isdir(dst):
        return
    macros = {}
    for d in os.listdir(src):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(src, d)):
                for m in MACRO.finditer(open(os.path.join(src, d, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(src):
        if api_of(d) > MAX_API:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding='utf-8').read()
            x = MACRO.sub('', x)
            x = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], x)
            x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
            x = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', x)
            x = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', x)
            x = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', x)
            x = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', x)
            open(t, 'w', encoding='utf-8').write(x)


def r_java(path):
    """type -> {name: id} of an R.java (int fields only)."""
    out = {}
    src = open(path, encoding='utf-8').read()
    for m in re.finditer(r'\n    public static final class (\w+) \{(.*?)\n    \}', src, re.S):
        if m.group(1) == 'styleable':
            continue
        out[m.group(1)] = {n: int(v, 0) for n, v in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', m.group(2))}
    return out


def app_resources(res):
    """type -> set of resource names the app's res holds (R.java's spelling: dots as underscores)."""
    have = {}
    for d in os.listdir(res):
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(res, d)):
            if kind in RES_TYPES:
                have.setdefault(kind, set()).add(f.split('.')[0])
            elif kind == 'values':
                x = open(os.path.join(res, d, f), encoding='utf-8').read()
                for tag, name in re.findall(r'<(color|string|style|attr|dimen|bool|integer|array|string-array|plurals)\s+name="([^":]+)"', x):
                    have.setdefault({'string-array': 'array'}.get(tag, tag), set()).add(name.replace('.', '_'))
    return have


def style_names(res):
    names = {}
    for d in os.listdir(res):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(res, d)):
                for n in re.findall(r'<style\s+name="([^"]+)"', open(os.path.join(res, d, f), encoding='utf-8').read()):
                    names[n.replace('.', '_')] = n
    return names


def swap_id(v):
    if (v >> 24) == 0x7f and ((v >> 16) & 0xff) in SWAP:
        return (v & 0xff00ffff) | (SWAP[(v >> 16) & 0xff] << 16)
    return v


# ---- binary swap of type ids in the linked table and compiled XML ----
REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_value(b, off):
    """Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if b[off + 3] in REF_TYPES:
        struct.pack_into('<I', b, off + 4, swap_id(struct.unpack_from('<I', b, off + 4)[0]))


def swap_arsc(b):
    _, hsize, _ = struct.unpack_from('<HHI', b, 0)
    pos = hsize
    while pos < len(b):
        ctype, chsize, csize = struct.unpack_from('<HHI', b, pos)
        if ctype == 0x0200:
            swap_package(b, pos, chsize, csize)
        pos += csize


def swap_package(b, start, hsize, size):
    pkg_id = struct.unpack_from('<I', b, start + 8)[0]
    if pkg_id != 0x7f:
        return
    type_strings = struct.unpack_from('<I', b, start + 8 + 4 + 256)[0]
    sp = start + type_strings
    _, sp_h, _, count, _, flags = struct.unpack_from('<HHIIII', b, sp)
    idx = sp + sp_h
    o0, o3 = struct.unpack_from('<I', b, idx)[0], struct.unpack_from('<I', b, idx + 12)[0]
    struct.pack_into('<I', b, idx, o3)
    struct.pack_into('<I', b, idx + 12, o0)
    struct.pack_into('<I', b, sp + 16, flags & ~1)
    pos = start + hsize
    end = start + size
    while pos < end:
        ctype, chsize, csize = struct.unpack_from('<HHI', b, pos)
        if ctype in (0x0201, 0x0202):
            tid = b[pos + 8]
            if tid in SWAP:
                b[pos + 8] = SWAP[tid]
        if ctype == 0x0201:
            swap_type_chunk(b, pos, chsize)
        pos += csize


def swap_type_chunk(b, pos, hsize):
    flags = b[pos + 9]
    count, entries_start = struct.unpack_from('<II', b, pos + 12)
    if flags & 0x01:  # sparse: aapt v1 does not write it
        raise SystemExit('sparse type chunk not expected')
    for i in range(count):
        off = struct.unpack_from('<I', b, pos + hsize + 4 * i)[0]
        if off == 0xffffffff:
            continue
        e = pos + entries_start + off
        esize, eflags = struct.unpack_from('<HH', b, e)
        if eflags & 0x0001:
            parent, n = struct.unpack_from('<II', b, e + 8)
            struct.pack_into('<I', b, e + 8, swap_id(parent))
            m = e + esize
            for _ in range(n):
                struct.pack_into('<I', b, m, swap_id(struct.unpack_from('<I', b, m)[0]))
                swap_value(b, m + 4)
                m += 12
        else:
            swap_value(b, e + esize)


def swap_xml(b):
    _, hsize, size = struct.unpack_from('<HHI', b, 0)
    pos = hsize
    while pos < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', b, pos)
        if ctype == 0x0180:
            for i in range((csize - chsize) // 4):
                o = pos + chsize + 4 * i
                struct.pack_into('<I', b, o, swap_id(struct.unpack_from('<I', b, o)[0]))
        elif ctype == 0x0102:
            ext = pos + chsize
            astart, asize, acount = struct.unpack_from('<HHH', b, ext + 8)
            for i in range(acount):
                swap_value(b, ext + astart + i * asize + 12)
        elif ctype == 0x0104:
            swap_value(b, pos + chsize + 4)
        pos += csize


def swap_apk(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                swap_arsc(data)
            elif info.filename.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
                swap_xml(data)
            zout.writestr(info, bytes(data))
    os.replace(tmp, path)


def lstar_package():
    """A tiny package 'android' holding attr lStar (API 31) at its real id, for core's colour lists."""
    apk = os.path.join(OUT, 'lstar', 'lstar.apk')
    if os.path.exists(apk):
        return apk
    d = os.path.join(OUT, 'lstar')
    os.makedirs(os.path.join(d, 'res', 'values'), exist_ok=True)
    open(os.path.join(d, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(d, 'res', 'values', 'values.xml'), 'w').write(
        '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'),
                    '-S', os.path.join(d, 'res'), '-F', apk], check=True)
    return apk


def main():
    main_aars = read_paths('aars-main.txt')
    test_aars = [a for a in read_paths('aars-test.txt') if a not in main_aars]
    lib_res, packages = [], []
    for aar in main_aars + test_aars:
        d = explode(aar)
        unzip_classes(aar, os.path.join(OUT, 'classes' if aar in main_aars else 'test-classes'), d)
        if aar not in main_aars:
            continue
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dst = os.path.join(OUT, 'libres', os.path.basename(d))
            rewrite_lib_res(res, dst)
            lib_res.append(dst)
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
            packages.append(pkg)

    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    given = r_java(os.path.join(ROOT, 'src', 'main', 'java', *APP_PKG.split('.'), 'R.java'))
    gen_res = os.path.join(OUT, 'resgen')
    shutil.rmtree(gen_res, ignore_errors=True)
    os.makedirs(os.path.join(gen_res, 'values'))

    # every id name, declared up front (aapt v1 rejects forward references across files)
    ids = set(given.get('id', {}))
    for folder in [app_res] + lib_res:
        for dp, _, fs in os.walk(folder):
            for f in fs:
                if f.endswith('.xml'):
                    ids.update(re.findall(r'@\+?id/([\w.]+)', open(os.path.join(dp, f), encoding='utf-8').read()))
    with open(os.path.join(gen_res, 'values', 'ids.xml'), 'w') as w:
        w.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')

    have = app_resources(app_res)
    have['id'] = set(given.get('id', {}))
    styles = style_names(app_res)
    pinned = {}
    with open(os.path.join(gen_res, 'values', 'public.xml'), 'w') as w:
        w.write('<resources>\n')
        for kind, names in given.items():
            for name, rid in sorted(names.items()):
                if name not in have.get(kind, ()):
                    continue
                pinned[(kind, name)] = rid
                res_name = styles.get(name, name) if kind == 'style' else name
                w.write('<public type="%s" name="%s" id="0x%08x"/>\n' % (kind, res_name, swap_id(rid)))
        w.write('</resources>\n')

    gen = os.path.join(OUT, 'aapt-gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(OUT, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-I', lstar_package(), '-J', gen, '-F', apk,
           '--custom-package', APP_PKG]
    extra = sorted(set(packages) - {APP_PKG})
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for s in [gen_res, app_res] + lib_res:
        cmd += ['-S', s]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        raise SystemExit('aapt failed')
    swap_apk(apk)

    # library R classes, with the type ids swapped back like the table; the app's R stays the checked-in one
    rdir = os.path.join(OUT, 'generated-sources', 'r')
    shutil.rmtree(rdir, ignore_errors=True)
    linked = None
    for dp, _, fs in os.walk(gen):
        for f in fs:
            if f != 'R.java':
                continue
            src = open(os.path.join(dp, f), encoding='utf-8').read()
            src = re.sub(r'0x7f[0-9a-f]{6}', lambda m: '0x%08x' % swap_id(int(m.group(0), 16)), src)
            rel = os.path.relpath(dp, gen)
            if rel == os.path.join(*APP_PKG.split('.')):
                linked = os.path.join(OUT, 'aapt-R.java')
                open(linked, 'w', encoding='utf-8').write(src)
                continue
            os.makedirs(os.path.join(rdir, rel), exist_ok=True)
            open(os.path.join(rdir, rel, f), 'w', encoding='utf-8').write(src)

    got = r_java(linked)
    bad = ['%s.%s: R.java 0x%08x, linked 0x%08x' % (k, n, rid, got.get(k, {}).get(n, -1))
           for (k, n), rid in sorted(pinned.items()) if got.get(k, {}).get(n) != rid]
    if bad:
        raise SystemExit('resource ids differ from R.java:\n' + '\n'.join(bad))

    cfg = os.path.join(OUT, 'robolectric', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as w:
        w.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        w.write('android_resource_apk=%s\n' % apk)
        w.write('android_custom_package=%s\n' % APP_PKG)
    print('resources: %d pinned to R.java, %d library packages' % (len(pinned), len(extra)))


if __name__ == '__main__':
    main()
