#!/usr/bin/env python3
"""Maps the old support-library names in a jar's class files to AndroidX (what Gradle's Jetifier
does), with the type map inside jetifier-core.

usage: jetify.py JETIFIER_CORE_JAR IN_JAR OUT_JAR
Each class file's UTF-8 constants are rewritten; everything else is copied as it is.
"""
import json
import re
import struct
import sys
import zipfile

jetifier, src, dest = sys.argv[1:4]

with zipfile.ZipFile(jetifier) as z:
    text = z.read("default.generated.config").decode("utf-8")
text = "\n".join(l for l in text.splitlines() if not l.lstrip().startswith("#"))
types = json.loads(text)["map"]["types"]
NAME = re.compile(r"android/support/[A-Za-z0-9_/]+")


def map_name(m):
    name = m.group(0)
    return types.get(name, name)


def map_utf8(s):
    # inner classes keep their $Suffix: only the outer name is looked up
    return NAME.sub(map_name, s)


def rewrite(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    i, k = 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            raw = data[i + 3:i + 3 + n]
            s = raw.decode("utf-8", "surrogatepass") if b"\xc0\x80" not in raw else None
            if s is not None and "android/support/" in s:
                raw = map_utf8(s).encode("utf-8", "surrogatepass")
            out += bytes([1]) + struct.pack(">H", len(raw)) + raw
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                k += 1
        k += 1
    out += data[i:]
    return bytes(out)


with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dest, "w", zipfile.ZIP_DEFLATED) as zout:
    for info in zin.infolist():
        data = zin.read(info.filename)
        name = info.filename
        if name.endswith(".class"):
            data = rewrite(data)
            name = map_utf8(name[:-6]) + ".class"
        zout.writestr(name, data)
