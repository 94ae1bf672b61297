#!/usr/bin/env python3
"""Bring source paths into the build (or just re-check the build), excluding what still fails to compile.

  python3 build/included-set.py ROOT [PATH-PREFIX ...]

ROOT: the checkout. PATH-PREFIX: paths relative to src/main/java (a file or a folder,
e.g. ng/jiji/utils) to take OUT of the pom's exclude list first. Then it runs `mvn -o compile` again and again;
every file with a compile error is (re-)excluded, until the build passes. At the end it writes the pom's exclude
list (folders whose files are all out folded into dir/**), README's 'Outside the build' list, and prints which of
the requested files stayed out. The errors of every file it excluded are in ROOT/target/excl-errors.txt
(read them: they are the gaps to fill). Use --no-loop to only run one compile and report, without excluding.
"""
import os, re, subprocess, sys
args = [a for a in sys.argv[1:] if not a.startswith('--')]
NOLOOP = '--no-loop' in sys.argv
ROOT = os.path.abspath(args[0]); want = [a.strip('/') for a in args[1:]]
SRC = ROOT + '/src/main/java'
INC = 'target/included-src/'

def all_files():
    res = set()
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                res.add(os.path.relpath(os.path.join(d, f), SRC))
    return res

def expand(pats, files):
    ex = set()
    for p in pats:
        if p.endswith('/**'):
            pre = p[:-3] + '/'
            ex |= {f for f in files if f.startswith(pre)}
        elif p in files:
            ex.add(p)
    return ex

def read_pats():
    p = open(ROOT + '/pom.xml').read()
    a = p.index('<!-- EXCLUDES-BEGIN -->'); b = p.index('<!-- EXCLUDES-END -->')
    return re.findall(r'<exclude>(.*?)</exclude>', p[a:b])

def compress(ex, files):
    dirs = {}
    for f in files:
        d = os.path.dirname(f)
        while True:
            dirs.setdefault(d, []).append(f)
            if not d: break
            d = os.path.dirname(d)
    pats = []
    def walk(d):
        fs = dirs.get(d, [])
        if d and fs and all(f in ex for f in fs):
            pats.append(d + '/**'); return
        for f in sorted(x for x in fs if os.path.dirname(x) == d and x in ex): pats.append(f)
        for s in sorted(x for x in dirs if x and os.path.dirname(x) == d): walk(s)
    walk('')
    return pats

def write(ex, files):
    pats = compress(ex, files)
    p = open(ROOT + '/pom.xml').read()
    a = p.index('<!-- EXCLUDES-BEGIN -->'); b = p.index('<!-- EXCLUDES-END -->')
    ind = ' ' * 20
    p = p[:a] + '<!-- EXCLUDES-BEGIN -->\n' + ''.join(ind + '<exclude>%s</exclude>\n' % e for e in pats) + ind + p[b:]
    open(ROOT + '/pom.xml', 'w').write(p)
    # README list
    areas = {}
    for x in pats:
        parts = x.split('/')
        key = '/'.join(parts[:4]) if parts[:3] == ['ng', 'jiji', 'app'] and len(parts) > 4 else '/'.join(parts[:3]) if len(parts) > 3 else '/'.join(parts[:-1])
        areas.setdefault(key, []).append(x)
    out = ['<!-- OUTSIDE-BEGIN -->', '']
    for k in sorted(areas):
        out.append('- `%s`: %s' % (k, ', '.join('`%s`' % (x[len(k) + 1:] if x.startswith(k + '/') else x) for x in areas[k])))
    out += ['', '<!-- OUTSIDE-END -->']
    r = open(ROOT + '/README.md').read()
    a = r.index('<!-- OUTSIDE-BEGIN'); b = r.index('<!-- OUTSIDE-END -->') + len('<!-- OUTSIDE-END -->')
    open(ROOT + '/README.md', 'w').write(r[:a] + '\n'.join(out) + r[b:])
    return pats

files = all_files()
ex = expand(read_pats(), files)
ex = {f for f in ex if not any(f == w or f.startswith(w + '/') for w in want)}
errs = {}
it = 0
while True:
    it += 1
    write(ex, files)
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=ROOT, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(ROOT + '/target/excl-last.log', 'w').write(out)
    bad = {}; other = []
    for line in out.splitlines():
        if not line.startswith('[ERROR]'): continue
        m = re.search(r'(?:file://)?/[^\s:]*?' + re.escape(INC) + r'([^\s:]+\.(?:kt|java))', line)
        if m: bad.setdefault(m.group(1), []).append(line.replace(ROOT + '/' + INC, ''))
        elif re.search(r'\.(kt|java)[:\[]', line): other.append(line)
    print('iteration', it, 'rc', r.returncode, 'files with errors', len(bad), 'excluded', len(ex), flush=True)
    for f, l in bad.items(): errs.setdefault(f, l)
    if r.returncode == 0 or NOLOOP: break
    if not bad:
        print('errors outside src/main/java (stubs/, generated R, tests?):'); print('\n'.join(other[:40]) or out[-4000:]); break
    ex |= set(bad)
with open(ROOT + '/target/excl-errors.txt', 'w') as fh:
    for f in sorted(errs):
        fh.write('== %s\n' % f + '\n'.join(errs[f][:15]) + '\n')
if NOLOOP:
    print('\n'.join(l for ls in bad.values() for l in ls[:5])[:20000])
left = sorted(f for f in ex if any(f == w or f.startswith(w + '/') for w in want))
print('requested files still out: %d' % len(left))
for f in left[:300]: print('  ' + f)
print('errors per excluded file: %s/target/excl-errors.txt' % ROOT)
