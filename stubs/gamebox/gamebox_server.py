#!/usr/bin/env python3
"""Stand-in for the game's gamebox server (python3 standard library only).

The app's ServerApi POSTs one JSON object to <base><method> and reads the JSON answer; this
server answers every method it calls, keeping scores, users, click counts, analytics records and
events in memory. The house ad (ads.json) and the game list (games.json) come from the files
beside this one, and the images they link to, plus a flag per locale, are served from images/.

    python3 stubs/gamebox/gamebox_server.py [PORT]      (PORT 0 or none: a free port)

It listens on 127.0.0.1, prints "PORT <n>" as its first line, then one line per request.
Point the app at it with -Dgamebox.server.url=http://127.0.0.1:<n>/gamebox-server/
(any path before the method name is accepted).
"""

import hashlib
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.realpath(os.path.join(HERE, "images"))


def load_json(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


def token_for(timestamp):
    """StringHelper.buildToken("", timestamp) with StringEncoder.encode (MD5, lower-case hex)."""
    if timestamp is None or len(timestamp) <= 2:
        return ""
    part = timestamp[2:len(timestamp) // 2]
    return hashlib.md5(part.encode("utf-8")).hexdigest()


class TokenError(Exception):
    pass


class State:
    """Everything the server was sent, kept until it stops."""

    def __init__(self):
        self.lock = threading.Lock()
        self.ads = load_json("ads.json")
        self.games = load_json("games.json")
        self.clicks = {}      # packageName -> clicks counted here
        self.users = {}       # username -> labelName
        self.scores = []      # submitted score entries, in arrival order
        self.analytics = []   # submitted sessions
        self.events = {}      # eventname -> count


class Handler(BaseHTTPRequestHandler):
    server_version = "GameboxStandIn/1.0"

    def log_message(self, fmt, *args):
        pass

    def image_url(self, rel):
        host, port = self.server.server_address[:2]
        return "http://%s:%d/images/%s" % (host, port, rel)

    def flag_url(self, locale):
        if not locale:
            return ""
        return self.image_url("flags/%s.png" % locale.lower())

    def check_token(self, req):
        token = req.get("token")
        if not token or token != token_for(req.get("timestamp")):
            raise TokenError()

    def rank_of(self, package, score):
        return 1 + sum(1 for s in self.server.state.scores
                       if s["packageName"] == package and s["score"] > score)

    # One method per remote call; each takes the request object and returns the answer object.

    def m_getrank(self, req):
        return {"rank": self.rank_of(req["packageName"], int(req["score"]))}

    def m_loadads(self, req):
        ads = self.server.state.ads
        if ads["version"] == 0:
            return {"version": 0}
        images = ads["portrait"] if req.get("isPortrait") else ads["landscape"]
        return {"version": ads["version"],
                "numberofimages": len(images),
                "fps": ads["fps"],
                "marketlink": ads["marketlink"],
                "imagelinks": [{"imagelink": self.image_url(i)} for i in images]}

    def m_getgamelist(self, req):
        state = self.server.state
        return {"results": [{"labelName": g["labelName"],
                             "packageName": g["packageName"],
                             "iconLink": self.image_url(g["icon"]),
                             "downloadURI": g["downloadURI"],
                             "desc": g["desc"],
                             "isHot": g["isHot"],
                             "isOwn": g["isOwn"],
                             "downloadCnt": g["downloadCnt"],
                             "clickCnt": g["clickCnt"] + state.clicks.get(g["packageName"], 0)}
                            for g in state.games]}

    def m_increasegameclickcnt(self, req):
        clicks = self.server.state.clicks
        clicks[req["packageName"]] = clicks.get(req["packageName"], 0) + 1
        return {"packageName": req["packageName"], "clicks": clicks[req["packageName"]]}

    def m_creategameuser(self, req):
        self.check_token(req)
        self.server.state.users[req["username"]] = req["labelName"]
        return {"username": req["username"], "users": len(self.server.state.users)}

    def m_submitgamescore(self, req):
        self.check_token(req)
        entry = {"userName": req["userName"], "packageName": req["packageName"],
                 "score": int(req["score"]), "dateTime": int(req["dateTime"]),
                 "locale": req.get("locale", ""), "imei": req["imei"]}
        self.server.state.scores.append(entry)
        return {"rank": self.rank_of(entry["packageName"], entry["score"])}

    def m_submitAnalyticRecords(self, req):
        record = {k: req[k] for k in ("packageName", "imei", "gmt", "duration", "startTime")}
        self.server.state.analytics.append(record)
        return {"records": len(self.server.state.analytics)}

    def m_getgametopscores(self, req):
        offset, length = int(req["offset"]), int(req["length"])
        best = sorted((s for s in self.server.state.scores if s["packageName"] == req["gameName"]),
                      key=lambda s: (-s["score"], s["dateTime"]))
        return {"results": [{"userName": s["userName"], "packageName": s["packageName"],
                             "score": s["score"], "dateTime": s["dateTime"],
                             "locale": self.flag_url(s["locale"])}
                            for s in best[offset:offset + length]]}

    def m_eventlog(self, req):
        events = self.server.state.events
        events[req["eventname"]] = events.get(req["eventname"], 0) + 1
        return {"eventname": req["eventname"], "count": events[req["eventname"]]}

    def answer(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def do_POST(self):
        method = self.path.split("?")[0].rstrip("/").rsplit("/", 1)[-1]
        text = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        handler = getattr(self, "m_" + method, None)
        try:
            if handler is None:
                code, result = 404, {"error": "no such method: " + method}
            else:
                req = json.loads(text) if text.strip() else {}
                with self.server.state.lock:
                    code, result = 200, handler(req)
        except TokenError:
            code, result = 403, {"error": "token does not match"}
        except (ValueError, KeyError, TypeError) as e:
            code, result = 400, {"error": "bad request: %r" % (e,)}
        out = json.dumps(result)
        print("POST %s %s -> %d %s" % (method, text, code, out), flush=True)
        self.answer(code, out.encode("utf-8"), "application/json; charset=UTF-8")

    def do_GET(self):
        path = self.path.split("?")[0]
        rel = path[len("/images/"):] if path.startswith("/images/") else None
        full = os.path.realpath(os.path.join(IMAGES, rel)) if rel else None
        if full and full.startswith(IMAGES + os.sep) and os.path.isfile(full):
            with open(full, "rb") as f:
                data = f.read()
            print("GET %s -> 200 %d bytes" % (path, len(data)), flush=True)
            self.answer(200, data, "image/png")
        else:
            print("GET %s -> 404" % path, flush=True)
            self.answer(404, b"not found", "text/plain")

    do_HEAD = do_GET


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    server.state = State()
    print("PORT %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
