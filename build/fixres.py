#!/usr/bin/env python3
"""Rewrites an unpacked AAR's values XML into the forms that Debian's aapt (aapt1, API 29) reads:
<id> as <item type="id">, no <macro>, one entry per attribute in a declare-styleable, and no
framework attributes newer than the framework-res.apk it links against."""
import os, re, sys
NEWER = {"lStar": 0x01010647}  # framework attributes of API 30+ that AARs use; ids as in android.R.attr

def newer_in_styleables(text):
    """(styleable, attr, id) for each newer framework attr a declare-styleable names: build/rpatch.py puts
    them back into R after aapt, so that library code finds its index fields."""
    out = []
    for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, flags=re.S):
        for a in re.findall(r'<attr name="android:(%s)"' % "|".join(NEWER), m.group(2)):
            out.append("%s %s %d" % (m.group(1), a, NEWER[a]))
    return out


def fix(text):
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<attr name="android:(%s)"\s*/>' % "|".join(NEWER), '', text)
    text = re.sub(r'<item name="android:(%s)">[^<]*</item>' % "|".join(NEWER), '', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)

import shutil
for d in os.listdir(sys.argv[1]):  # folders for API 30 and later need a newer framework-res.apk
    v = re.search(r'-v(\d+)', d)
    if v and int(v.group(1)) >= 30:
        shutil.rmtree(os.path.join(sys.argv[1], d))
macros = {}
paths = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith(".xml")]
for p in paths:
    if os.path.basename(os.path.dirname(p)).startswith("values"):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding="utf-8").read()))
newer = []
for p in paths:
    if os.path.basename(os.path.dirname(p)).startswith("values"):
        newer += newer_in_styleables(open(p, encoding="utf-8").read())
if newer:
    open(os.path.join(os.path.dirname(sys.argv[1].rstrip("/")), "newer-attrs.txt"), "w").write("\n".join(newer) + "\n")
for p in paths:
    old = open(p, encoding="utf-8").read()
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)).strip(), old)
    if os.path.basename(os.path.dirname(p)).startswith("values"):
        new = fix(new)
    else:
        new = re.sub(r'"@id/', '"@+id/', new)  # aapt1 wants an id declared before it is referenced
    if new != old:
        open(p, "w", encoding="utf-8").write(new)
