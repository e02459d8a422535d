#!/usr/bin/env python3
"""Puts framework attributes that Debian's framework-res (API 29) lacks back into the declare-styleables of the
generated R.java files, with their framework ids, so the libraries' code that reads them finds its fields.
Usage: fix-r.py REMOVED_ATTRS_FILE R_DIR"""
import os
import re
import sys

IDS = {"lStar": 0x01010647}  # android.R.attr values (public API constants)

removed = [line.split() for line in open(sys.argv[1]) if line.strip()]
for dirpath, _, names in os.walk(sys.argv[2]):
    if "R.java" not in names:
        continue
    path = os.path.join(dirpath, "R.java")
    text = open(path, encoding="utf-8").read()
    for styleable, attr in removed:
        array = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
        if not array:
            continue
        ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array.group(2))]
        new_id = IDS[attr]
        pos = sum(1 for v in ids if v < new_id)
        ids.insert(pos, new_id)
        body = "\n            " + ", ".join("0x%08x" % v for v in ids) + "\n        "
        text = text[:array.start(2)] + body + text[array.end(2):]

        def shift(m):
            index = int(m.group(2))
            return "%s%d;" % (m.group(1), index + 1 if index >= pos else index)
        text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable, shift, text)
        text = text.replace("public static final int[] %s = {" % styleable,
                            "public static final int %s_android_%s = %d;\n        public static final int[] %s = {"
                            % (styleable, attr, pos, styleable), 1)
    open(path, "w", encoding="utf-8").write(text)
