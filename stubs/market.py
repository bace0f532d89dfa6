#!/usr/bin/env python3
"""Stand-in for the app market server, which can't be had: a small HTTP server on a loopback
address that answers the app's requests from catalogue.json beside it, and serves the icon,
picture and apk files that its answers name (generated: a solid PNG, an apk naming its package).

    python3 stubs/market.py [PORT] [ADDRESS]    (defaults 8380 127.0.0.1)
"""
import hashlib, json, os, struct, sys, zlib
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

CATALOGUE = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalogue.json"), encoding="utf-8"))
SALT = "YOUR_SIGN_SALT"


def png(seed, w=32, h=24):
    color = hashlib.md5(seed.encode()).digest()[:3] + b"\xff"
    rows = b"".join(b"\x00" + color * w for _ in range(h))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def numbered(items):
    return {str(i + 1): item for i, item in enumerate(items)}


class Market(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s/files/" % self.headers.get("Host")

    def row(self, app, detail=False):
        keys = ("pn", "apptitle", "appsize") + (("appver", "xtzdyq", "lastapp", "zzhe", "summary") if detail else ())
        item = {k: app[k] for k in keys}
        name = app["pn"].replace(".", "_")
        item["appico"] = self.base() + name + "_icon.png"
        if detail:
            item["piclist"] = ",".join("%s%s_pic%d.png" % (self.base(), name, i) for i in range(app["pics"]))
        return item

    def app(self, pn):
        return next((a for a in CATALOGUE["apps"] if a["pn"] == pn), None)

    def answer(self, path, q):
        if path == "/list":
            key = q.get("key", "")
            banners = [b for b in CATALOGUE["banners"] if b["list"] == key]
            return numbered(banners + [self.row(a) for a in CATALOGUE["apps"] if key in a["lists"]])
        if path == "/zt":
            return numbered([self.row(a) for a in CATALOGUE["apps"] if q.get("id") in a["topics"]])
        if path == "/tui":
            return numbered([dict(t, pic=self.base() + "zt%s.png" % t["ztid"]) for t in CATALOGUE["topics"]])
        if path == "/mods":
            return numbered([{"modtitle": c["title"], "key": c["key"]} for c in CATALOGUE["categories"]])
        if path == "/search":
            word = q.get("keyword", "").lower()
            found = [self.row(a) for a in CATALOGUE["apps"] if word and (word in a["apptitle"].lower() or word in a["pn"])]
            return dict(numbered(found), allnum=len(found))
        pn = CATALOGUE["receiver"] if path == "/receiver" else q.get("pn")
        app = self.app(pn)
        if app is None:
            return None
        if path == "/app":
            return self.row(app, True)
        if path in ("/appurl", "/receiver"):
            return {"appurl": self.base() + pn + ".apk"}
        raise KeyError(path)

    def reply(self, code, body, kind="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_request(self, q):
        url = urlparse(self.path)
        q.update({k: v[0] for k, v in parse_qs(url.query).items()})
        if url.path.startswith("/files/"):
            name = url.path[len("/files/"):]
            if name.endswith(".apk") and self.app(name[:-4]):
                return self.reply(200, b"APK " + name[:-4].encode(), "application/vnd.android.package-archive")
            if name.endswith(".png"):
                return self.reply(200, png(name), "image/png")
            return self.reply(404, b"no such file", "text/plain")
        try:
            data = self.answer(url.path, q)
        except KeyError:
            return self.reply(404, b"no such request", "text/plain")
        self.reply(200, json.dumps(data, ensure_ascii=False).encode() if data is not None else b"null")

    def do_GET(self):
        self.handle_request({})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        q = {k: v[0] for k, v in parse_qs(body).items()}
        if q.get("chkey") != hashlib.md5((q.get("mtime", "") + SALT).encode()).hexdigest():
            return self.reply(403, b"bad signature", "text/plain")
        self.handle_request(q)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8380
    address = sys.argv[2] if len(sys.argv) > 2 else "127.0.0.1"
    server = ThreadingHTTPServer((address, port), Market)
    print("market on http://%s:%d/" % (address, server.server_port), flush=True)
    server.serve_forever()
