"""Stand-in for the app's server: prints each request's parameters (the event log) and answers
with the ad settings from config.json and whether the request's version is below the latest."""
import json, os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

config = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "config.json")))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        params = dict(parse_qsl(urlsplit(self.path).query))
        print("event:", params, flush=True)
        reply = {"success": 1, "update": "NO"}
        for key in ("BANNER_AD_WAIT_TIME", "INTERSTITIAL_AD_WAIT_TIME", "MIN_INTERSTITIAL_ATTEMPT_COUNT"):
            reply[key] = config[key]
        if int(params.get("version") or 0) < config["latest_version"]:
            reply.update(update="YES", message=config["message"], uri=config["uri"])
        body = json.dumps(reply).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_POST = do_GET

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    print("server stand-in on localhost:%d" % config["port"], flush=True)
    HTTPServer(("localhost", config["port"]), Handler).serve_forever()
