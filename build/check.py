#!/usr/bin/env python3
"""Developer check without Maven's fixed exclusion list: compiles every source that can compile
(a file that fails, or needs one that fails, is left out), prints what is left out and why, and with
--write puts that list into pom.xml. With --test runs test classes on Robolectric.
Each caller works in its own folder (--dir), so several can run at once.
Run `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` once first."""
import argparse, os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ap = argparse.ArgumentParser()
ap.add_argument('--dir', default='/tmp/check-' + os.environ.get('USER', 'dev'))
ap.add_argument('--show', default='', help='regex: print the errors of left-out files whose path matches')
ap.add_argument('--write', action='store_true', help='write the left-out list into pom.xml')
ap.add_argument('--test', nargs='*', help='test classes to run (names under src/test/java)')
a = ap.parse_args()
d = a.dir
os.makedirs(d, exist_ok=True)
if not os.path.exists(d + '/aars'):
    os.symlink(root + '/target/aars', d + '/aars')
subprocess.run(['bash', root + '/build/android-res.sh', root, d], check=True)
cp = open(root + '/target/cp.txt').read().strip() + ':' + d + '/classes'

def sources(*dirs):
    out = []
    for top in dirs:
        for dp, dn, fn in os.walk(top):
            out += [os.path.join(dp, f) for f in fn if f.endswith('.java') and not f.endswith('.2.java')]
    return out

srcs = sources(root + '/src/main/java', root + '/stubs', d + '/generated-sources/r')
left, why = set(), {}
out = d + '/out'
for it in range(60):
    subprocess.run(['rm', '-rf', out]); os.makedirs(out)
    with open(d + '/srcs.txt', 'w') as f:
        f.write('\n'.join(s for s in srcs if s not in left))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8',
                        '--release', '17', '-d', out, '-cp', cp, '@' + d + '/srcs.txt'], capture_output=True, text=True)
    bad = set(re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M))
    if not bad:
        break
    for b in bad:
        why[b] = '\n'.join(m.group(0) for m in re.finditer(
            r'^' + re.escape(b) + r':\d+: error.*\n(?:(?!/).*\n){0,3}', r.stderr, re.M))
    left |= bad
rel = sorted(os.path.relpath(x, root + '/src/main/java') for x in left if x.startswith(root + '/src/main/java'))
stub_bad = sorted(x for x in left if not x.startswith(root + '/src/main/java'))
print('compiled %d, left out %d' % (len(srcs) - len(left), len(left)))
for x in stub_bad:
    print('NOT COMPILING (stubs/generated):', x)
if a.show:
    for b in sorted(left):
        if re.search(a.show, b):
            print(why[b])
if a.write:
    p = root + '/pom.xml'; s = open(p).read()
    start = '<!-- files that do not compile yet (see README) -->'
    i = s.index(start) + len(start); j = s.index('</excludes>', i)
    s = s[:i] + ''.join('\n            <exclude>%s</exclude>' % e for e in rel) + '\n          ' + s[j:]
    open(p, 'w').write(s)
if a.test is not None:
    tout = d + '/test-out'
    subprocess.run(['rm', '-rf', tout]); os.makedirs(tout)
    tsrcs = sources(root + '/src/test/java')
    tcp = cp + ':' + out + ':' + root + '/src/test/resources'
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-d', tout, '-cp', tcp] + tsrcs, capture_output=True, text=True)
    if r.returncode:
        print(r.stderr); sys.exit(1)
    names = ['com.ralderio.veed.' + t if not t.startswith('com.') else t for t in a.test]
    r = subprocess.run(['java', '-Drobolectric.usePreinstrumentedJars=false', '-Xmx3g'] +
                       [x for x in sys.argv if x.startswith('-D')] +
                       ['-cp', tcp + ':' + tout, 'org.junit.runner.JUnitCore'] + names)
    sys.exit(r.returncode)
