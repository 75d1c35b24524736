"""Stand-in for the crash-log service: a loopback HTTP server that prints the body of each POST to
the crash-log path, one line a report, and answers 200. It listens where crash_log_url in the SDK
config points: python3 stubs/crash_log_server.py"""
import json
import os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit

CONFIG = os.path.join(os.path.dirname(__file__), "..", "src", "main", "resources", "calvevia_sdk_config.json")
with open(CONFIG, encoding="utf-8") as f:
    URL = urlsplit(json.load(f)["crash_log_url"])


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if self.path != URL.path:
            self.send_error(404)
            return
        print(body.decode("utf-8", "replace").replace("\n", "\\n"), flush=True)
        self.send_response(200)
        self.send_header("Content-Length", "0")
        self.end_headers()

    def log_message(self, *args):
        pass


print(f"crash-log service on {URL.geturl()}", flush=True)
HTTPServer((URL.hostname, URL.port), Handler).serve_forever()
