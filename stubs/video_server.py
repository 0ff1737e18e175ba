#!/usr/bin/env python3
"""Stand-in for the app's video server, which can't be had here. Serves the videos of
stubs/videos.tsv as JSON, ten to a page, on localhost (port 8080 unless one is given):
  GET /videos/<subcategory id>                 the first page
  GET /videos/limit/<subcategory id>/<start>   the page after index <start>
Any other path answers 404."""
import csv, json, os, re, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PAGE = 10
DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "videos.tsv")


def load():
    videos = {}
    with open(DATA, newline="") as f:
        rows = csv.DictReader((line for line in f if not line.startswith("#")), delimiter="\t")
        for row in rows:
            videos.setdefault(row.pop("subcategory_id"), []).append(row)
    return videos


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        first = re.fullmatch(r"/videos/(\d+)", self.path)
        more = re.fullmatch(r"/videos/limit/(\d+)/(\d+)", self.path)
        if first:
            subcategory, start = first.group(1), 0
        elif more:
            subcategory, start = more.group(1), int(more.group(2)) + 1
        else:
            self.send_error(404)
            return
        page = self.server.videos.get(subcategory, [])[start:start + PAGE]
        body = json.dumps({"videos": page}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"video server on http://localhost:{port}/")
    server = ThreadingHTTPServer(("localhost", port), Handler)
    server.videos = load()
    server.serve_forever()
