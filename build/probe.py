#!/usr/bin/env python3
"""Kotlin errors of the whole tree, with nothing excluded (the app's classes form one cycle through JijiApp and
DaggerAppComponent, so the inc.py loop can't show what a file lacks once everything is in).

  python3 build/probe.py ROOT [PATH-PREFIX ...]

Compiles src/main/java with an empty exclude list (Kotlin step only: javac does not run while Kotlin fails),
writes every Kotlin error, per file, to ROOT/target/probe-errors.txt (only files under the given prefixes, if any)
and prints counts. The normal build is untouched (it uses a temporary copy of the pom)."""
import os, re, subprocess, sys
ROOT = os.path.abspath(sys.argv[1]); want = [a.strip('/') for a in sys.argv[2:]]
p = open(ROOT + '/pom.xml').read()
a = p.index('<!-- EXCLUDES-BEGIN -->'); b = p.index('<!-- EXCLUDES-END -->')
tmp = ROOT + '/.probe-pom.xml'
open(tmp, 'w').write(p[:a] + '<!-- EXCLUDES-BEGIN -->\n' + ' ' * 20 + p[b:])
try:
    r = subprocess.run(['mvn', '-B', '-o', '-f', tmp, 'compile'], cwd=ROOT, capture_output=True, text=True)
finally:
    os.remove(tmp)
errs = {}
for line in (r.stdout + r.stderr).splitlines():
    m = re.match(r'\[ERROR\] (?:file://)?\S*?target/included-src/(\S+?\.(?:kt|java)):(\d+):(\d+) (.*)', line)
    if m:
        f = m.group(1)
        if want and not any(f.startswith(w) for w in want): continue
        e = '%s:%s %s' % (m.group(2), m.group(3), m.group(4))
        errs.setdefault(f, [])
        if e not in errs[f]: errs[f].append(e)
with open(ROOT + '/target/probe-errors.txt', 'w') as fh:
    for f in sorted(errs):
        fh.write('== %s\n' % f + '\n'.join(errs[f]) + '\n')
print('Kotlin files with errors: %d, errors: %d -> %s/target/probe-errors.txt' % (len(errs), sum(map(len, errs.values())), ROOT))
if r.returncode == 0: print('Kotlin step passed (javac ran too: see the mvn output)')
