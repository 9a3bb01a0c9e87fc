#!/usr/bin/env python3
"""Puts framework attributes newer than aapt's framework-res.apk (API 29) back into the app's R: for each
"Styleable attr id" line in the given newer-attrs.txt files, the attr id goes into the styleable's sorted
array and R.styleable.Styleable_android_attr gets its index (the indexes after it move up by one).
usage: rpatch.py R.java newer-attrs.txt..."""
import re, sys

path = sys.argv[1]
src = open(path, encoding="utf-8").read()
for f in sys.argv[2:]:
    for line in open(f):
        if not line.strip():
            continue
        sty, attr, aid = line.split()
        aid = int(aid)
        m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % re.escape(sty), src)
        if not m or "%s_android_%s " % (sty, attr) in src:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        pos = sum(1 for x in ids if x < aid)
        ids.insert(pos, aid)
        body = "\n            " + ", ".join("0x%08x" % x for x in ids) + "\n        "
        src = src[:m.start()] + m.group(1) + body + m.group(3) + src[m.end():]

        def bump(k):
            i = int(k.group(2))
            return k.group(1) + str(i + 1 if i >= pos else i) + ";"
        src = re.sub(r'(public static final int %s_\w+ = )(\d+);' % re.escape(sty), bump, src)
        src = src.replace(m.group(1), "public static final int %s_android_%s = %d;\n        %s" % (sty, attr, pos, m.group(1)), 1)
open(path, "w", encoding="utf-8").write(src)
