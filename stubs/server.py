#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had: serves every call that
http.HttpInterface makes, from data.json beside this file, on localhost at the port of the app's
server address setting (res/values/strings.xml, server_url). Changes (withdrawals, account
details) are kept while it runs. Python 3 standard library only.

Run: python3 stubs/server.py [port]
"""
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from threading import Lock
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LOCK = Lock()
USER_FIELDS = ("uid", "ukey", "username", "truename", "email", "phone", "state", "point",
               "money", "alipay", "card", "address", "gender")
EDITABLE = ("username", "email", "truename", "gender", "address", "phone", "alipay", "card")


def user_of(p):
    return next((u for u in DATA["users"] if u["uid"] == p.get("uid") and u["ukey"] == p.get("ukey")), None)


def login(p):
    for u in DATA["users"]:
        if u["username"] == p.get("username") and u["password"] == p.get("password"):
            return {k: u[k] for k in USER_FIELDS}
    return {"State": "106"}


def cashpay(p):
    u = user_of(p)
    if u is None:
        return {"State": "105"}
    if u["pending"]:
        return {"State": "302"}
    if p.get("type") == "paying":
        if float(u["money"]) < 100:
            return {"State": "303"}
        u["pending"] = True
    return {"State": "0"}


def modify(p):
    u = user_of(p)
    if u is None:
        return {"State": "105"}
    u.update({k: p[k] for k in EDITABLE if p.get(k)})
    return {"State": "0"}


def gongjijin(p):
    return [r for r in DATA["funds"] if r["gong_sfz"] == p.get("indentity") and r["gong_id"] == p.get("gongjijin")]


def life(p):
    found = [m for m in DATA["merchants"]
             if p.get("catid", "") in ("", m["catid"]) and p.get("subcat", "") in ("", m["subcat"])
             and p.get("region", "") in ("", m["region"])]
    page, size = int(p.get("page") or 1), int(p.get("pagesize") or 10)
    return [{"title": m["title"], "address": m["address"]} for m in found[(page - 1) * size:page * size]]


def token(p):
    if (p.get("access_id"), p.get("access_key")) != (DATA["access"]["id"], DATA["access"]["key"]):
        return {"State": "107"}
    return {"State": "0", "token": secrets.token_hex(16)}


CALLS = {"login": login, "cashpay": cashpay, "modify": modify, "gongjijin": gongjijin,
         "lifecat": lambda p: DATA["categories"], "region": lambda p: DATA["regions"],
         "life": life, "token": token}


class Handler(BaseHTTPRequestHandler):
    def answer(self, query):
        url = urlsplit(self.path)
        call = CALLS.get(url.path.strip("/"))
        if call is None:
            self.send_error(404)
            return
        params = {k: v[0] for k, v in parse_qs(query or url.query, keep_blank_values=True).items()}
        with LOCK:
            body = json.dumps(call(params), ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer(None)

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
