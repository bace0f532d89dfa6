#!/usr/bin/env python3
"""Stand-in for one TV box (a device: not rebuilt, only played). It answers on adb's port (5555)
at its loopback address, so that a scan finds it and stubs/adb can drive it; answers the mDNS
query for _airplay._tcp.local as NAME; and, once the receiver is installed and started, plays
the receiver at the receiver's port: it takes files and installs those that are apks.

    python3 stubs/box.py ADDRESS NAME [--mdns-port 5353] [--receiver-port 5579] [--installed PN,...]
"""
import argparse, socket, socketserver, struct, threading

RECEIVER = "com.dalvino.receiver"
ADB_PORT = 5555

args = argparse.ArgumentParser()
args.add_argument("address")
args.add_argument("name")
args.add_argument("--mdns-port", type=int, default=5353)
args.add_argument("--receiver-port", type=int, default=5579)
args.add_argument("--installed", default="")
opts = args.parse_args()
installed = [p for p in opts.installed.split(",") if p]
receiver_started = threading.Event()


def package_of(data):
    """A stand-in apk is b"APK " followed by its package name."""
    return data[4:].decode().strip() if data.startswith(b"APK ") and len(data) > 4 else None


def install(data):
    pn = package_of(data)
    if pn and pn not in installed:
        installed.append(pn)
    return pn


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


class Adb(socketserver.StreamRequestHandler):
    """One line in, the answer out: connect, packages, install PATH, start COMPONENT."""
    def handle(self):
        for line in self.rfile:
            cmd, _, arg = line.decode().strip().partition(" ")
            if cmd == "connect":
                out = "ok"
            elif cmd == "packages":
                out = "\n".join("package:" + p for p in installed)
            elif cmd == "install":
                try:
                    out = "Success" if install(open(arg, "rb").read()) else "Failure [INSTALL_FAILED_INVALID_APK]"
                except OSError:
                    out = "Failure [INSTALL_FAILED_INVALID_URI]"
            elif cmd == "start":
                pn = arg.split("/")[0]
                if pn not in installed:
                    out = "Error: Activity class {%s} does not exist." % arg
                else:
                    if pn == RECEIVER and not receiver_started.is_set():
                        receiver_started.set()
                        threading.Thread(target=Server((opts.address, opts.receiver_port), Receiver).serve_forever, daemon=True).start()
                    out = "Starting: Intent { cmp=%s }" % arg
            else:
                out = "error: unknown command"
            self.wfile.write((out + "\n.\n").encode())


class Receiver(socketserver.StreamRequestHandler):
    """The receiver's protocol: list, file NAME LENGTH + bytes, install NAME; one answer line each."""
    def handle(self):
        files = {}
        for line in self.rfile:
            words = line.decode().split()
            if words[:1] == ["list"]:
                out = " ".join(["apps"] + installed)
            elif words[:1] == ["file"] and len(words) == 3:
                files[words[1]] = self.rfile.read(int(words[2]))
                out = "200 " + words[1]
            elif words[:1] == ["install"] and len(words) == 2:
                pn = install(files.get(words[1], b""))
                out = "installed " + pn if pn else "failed not an apk"
            else:
                out = "400 bad request"
            self.wfile.write((out + "\n").encode())


def name(labels):
    return b"".join(struct.pack("B", len(l)) + l for l in (l.encode() for l in labels))


def mdns():
    """Answers a query that asks for _airplay._tcp.local from its own address: a PTR record, and an
    SRV record whose name points into the PTR's data."""
    listen = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    listen.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    listen.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEPORT, 1)
    listen.bind(("", opts.mdns_port))
    reply = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    reply.bind((opts.address, 0))
    service = name(["_airplay", "_tcp", "local"]) + b"\0"
    while True:
        data, sender = listen.recvfrom(9000)
        if service not in data[12:]:
            continue
        header = data[:2] + struct.pack(">HHHHH", 0x8400, 0, 2, 0, 0)
        ptr_data = name([opts.name]) + b"\xc0\x0c"
        ptr = service + struct.pack(">HHIH", 12, 1, 120, len(ptr_data)) + ptr_data
        srv_data = struct.pack(">HHH", 0, 0, 7000) + name([opts.name, "local"]) + b"\0"
        srv = struct.pack(">H", 0xC000 | (12 + len(service) + 10)) + struct.pack(">HHIH", 33, 0x8001, 120, len(srv_data)) + srv_data
        reply.sendto(header + ptr + srv, sender)


threading.Thread(target=mdns, daemon=True).start()
adb = Server((opts.address, ADB_PORT), Adb)
print("box %s at %s" % (opts.name, opts.address), flush=True)
adb.serve_forever()
