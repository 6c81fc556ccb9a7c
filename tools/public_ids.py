"""Writes res/values/public.xml and ids.xml: every resource in res/ pinned to the id that the
committed R classes give it (one past R's last id of its type when R lacks it).
Run from the project root after adding a resource: python3 tools/public_ids.py"""
import re, os, glob
R = open('src/main/java/com/dorlanex/handyNote/appPackage/photoEditor/general/R.java').read()
ids = {}
for m in re.finditer(r'static final class (\w+)\s*\{(.*?)\n\s*\}', R, re.S):
    t = m.group(1)
    for n, v in re.findall(r'int (\w+)\s*=\s*(-?\d+);', m.group(2)):
        ids[(t, n)] = int(v)
want = set()
for f in glob.glob('res/values/strings.xml'):
    for n in re.findall(r'<string name="(\w+)"', open(f).read()): want.add(('string', n))
for t in ('layout', 'anim', 'drawable'):
    for f in glob.glob('res/%s/*' % t):
        want.add((t, os.path.splitext(os.path.basename(f))[0]))
idn = set()
for f in glob.glob('res/layout/*.xml'):
    for n in re.findall(r'@\+id/(\w+)', open(f).read()): idn.add(n); want.add(('id', n))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Pins each resource to the id of the committed R classes. -->', '<resources>']
for t, n in sorted(want):
    if (t, n) in ids:
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, ids[(t, n)]))
    else:
        # Not in R: the next id after R's last of that type.
        nid = max(v for (tt, _), v in ids.items() if tt == t) + 1
        ids[(t, n)] = nid
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, nid))
out.append('</resources>')
open('res/values/public.xml', 'w').write('\n'.join(out) + '\n')
open('res/values/ids.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join('    <item type="id" name="%s"/>\n' % n for n in sorted(idn) if ('id', n) in ids) + '</resources>\n')
