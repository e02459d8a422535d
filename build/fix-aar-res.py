#!/usr/bin/env python3
"""Rewrites the AARs' res/ (unpacked under DIR) into the form that aapt 1 reads: aapt2-only tags (<id>,
<macro>) become their aapt 1 forms, ids are declared where first named, attributes named twice in one declare-styleable are kept once.
Framework attributes that it lacks (NEWER) leave the declare-styleables; removed-attrs.txt records where, so that
fix-r.py puts them back into R with their framework ids. Resource folders for API levels above Debian's framework-res (29) name framework resources it lacks: they go, and
the default folders serve.
Usage: fix-aar-res.py DIR"""
import os
import shutil
import re
import sys

root = sys.argv[1]
for lib in os.listdir(root):
    for folder in os.listdir(os.path.join(root, lib)):
        level = re.search(r"-v(\d+)$", folder)
        if level and int(level.group(1)) > 29:
            shutil.rmtree(os.path.join(root, lib, folder))
files = []
for dirpath, _, names in os.walk(root):
    for name in names:
        if name.endswith(".xml"):
            files.append(os.path.join(dirpath, name))

NEWER = ["lStar"]  # framework attributes above API 29 that the AARs' declare-styleables name
removed = []
macros = {}
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
texts = {}
for path in files:
    with open(path, encoding="utf-8") as f:
        text = f.read()
    for name, value in MACRO.findall(text):
        macros[name] = value.strip()
    texts[path] = text


def dedupe_styleables(text):
    def one(match):
        seen = set()
        out = []
        for line in match.group(0).split("\n"):
            attr = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if attr:
                if attr.group(1) in seen:
                    continue
                seen.add(attr.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)


for path, text in texts.items():
    new = MACRO.sub("", text)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
    if "/values" in path:
        new = dedupe_styleables(new)
        for attr in NEWER:
            for styleable in re.findall(r'<declare-styleable name="([^"]+)">(?:(?!</declare-styleable>).)*<attr name="android:%s"' % attr, new, re.S):
                removed.append("%s %s\n" % (styleable, attr))
            new = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, "", new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    else:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)

with open(os.path.join(root, "removed-attrs.txt"), "w") as f:
    f.writelines(sorted(set(removed)))
