#!/usr/bin/env python3
"""Copies an AAR's res/ folder, rewriting what Debian's aapt (v1) against API 29 rejects.

usage: fixres.py SRC_RES DEST_RES
- <id name="x"/> (aapt2 shorthand) becomes <item type="id" name="x"/>
- <macro> values are put in place of their @macro/ references, and the macros dropped
- a <dimen> holding a fraction becomes <item type="dimen" format="fraction">
- in layouts, "@id/x" becomes "@+id/x" (aapt2 allows a reference before its definition)
- <attr name="android:..." format="..."> inside a styleable loses its format
- android:lStar (API 31) becomes the app attr android_lStar, and android:lStar="..." is dropped
- qualifier folders for API levels above 29 are left out
"""
import os
import re
import shutil
import sys

src, dest = sys.argv[1], sys.argv[2]
MAX_API = 29


def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


os.makedirs(dest, exist_ok=True)
folders = [f for f in sorted(os.listdir(src)) if api_level(f) <= MAX_API]

macros = {}
for folder in folders:
    if folder.startswith("values"):
        for name in os.listdir(os.path.join(src, folder)):
            with open(os.path.join(src, folder, name), encoding="utf-8") as f:
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                    macros[m.group(1)] = m.group(2).strip()


def inline_macros(text):
    for _ in range(5):  # a macro may name another
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


for folder in folders:
    os.makedirs(os.path.join(dest, folder), exist_ok=True)
    for name in os.listdir(os.path.join(src, folder)):
        s, d = os.path.join(src, folder, name), os.path.join(dest, folder, name)
        if not name.endswith(".xml"):
            shutil.copyfile(s, d)
            continue
        with open(s, encoding="utf-8") as f:
            text = f.read()
        text = inline_macros(text)
        if folder.startswith("values"):
            text = re.sub(r"<macro [^>]*>[^<]*</macro>", "", text)
            text = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text)
            text = re.sub(r"<id (name=\"[^\"]+\")\s*>\s*</id>", r'<item type="id" \1/>', text)
            text = re.sub(r'<dimen (name="[^"]+")>([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" \1>\2</item>', text)
            text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?', r'<attr name="\2"', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if folder.startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
        text = re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
        with open(d, "w", encoding="utf-8") as f:
            f.write(text)
