#!/usr/bin/env python3
"""Stand-in for every backend the app names: api.app.example, api.scoreapp.example, api.streamhub.example,
data.example, data.sportfeed.example, script.google.com, www.goal.com, and the hosts its data links to
(news.example, translate.example, media.example). One HTTPS server, Python 3 standard library only, started by
stubs/run-with-stubs.sh. Every answer is computed from the request and the files in data/. Every request is recorded;
GET /__requests on any host lists them (method, host, path, headers, body), DELETE /__requests forgets them."""
import argparse, base64, datetime, html, json, os, re, ssl, struct, subprocess, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')


def load(name):
    with open(os.path.join(DATA, name + '.json'), encoding='utf-8') as f:
        return json.load(f)


DOCS, HUB, MOVIES, NEWS, GOAL = (load(n) for n in ('documents', 'streamhub', 'movies', 'news', 'goal'))
AES_KEY = b'REPLACE_WITH_32_BYTE_AES_KEY_000'  # the key bytes the app's update handler decrypts with
TODAY = datetime.date.today()
devices, seen, lock = {}, [], threading.Lock()


def reply(obj, status=200):
    return status, 'application/json; charset=utf-8', json.dumps(obj, ensure_ascii=False).encode()


def page(text, status=200):
    return status, 'text/html; charset=utf-8', text.encode()


def data(items):
    return reply({'data': items})


NOT_FOUND = (404, 'text/plain', b'not found')
esc = html.escape

# ---- JSON API (POST with a JSON body) ----------------------------------------------------------------------------


def aes_base64(text):
    """AES-256/ECB/PKCS5 of text under AES_KEY, Base64: the encoding the update info carries its URL prefixes in."""
    out = subprocess.run(['openssl', 'enc', '-aes-256-ecb', '-K', AES_KEY.hex(), '-nosalt'],
                         input=text.encode(), capture_output=True, check=True).stdout
    return base64.b64encode(out).decode()


def document(body):
    doc = DOCS['documents'].get(body.get('documentId'))
    if doc is None:
        return data([])
    return data([{k: json.dumps(v) if isinstance(v, dict) else aes_base64(v) if k.endswith('Descrypt') else v
                  for k, v in doc.items()}])


def phone_user(body):
    device = body.get('deviceId')
    if not isinstance(device, str) or not device:
        return reply({'message': 'deviceId missing'}, 400)
    with lock:  # an unknown device gets a new (free) record, a known one its stored record
        record = devices.setdefault(device, dict(DOCS['newDevice'], device_id=device))
    return data([record])


def expand(items, source):
    """Items with each link name in data.url replaced by its link object."""
    return [{'id': i['id'], 'data': dict(i['data'], url=[source['links'][u] if isinstance(u, str) else u
                                                        for u in i['data']['url']])} for i in items]


LIVE, HIGHLIGHTS, CHANNELS = (expand(HUB[k], HUB) for k in ('live', 'highlights', 'channels'))
MOVIE_LIST = sorted(expand(MOVIES['movies'], MOVIES), key=lambda m: m['id'], reverse=True)  # newest first


def paged(items, body):
    """The items after the one whose id is lastVisible (none if it is unknown), at most limit of them."""
    last, limit = body.get('lastVisible'), body.get('limit')
    if last is not None:
        ids = [i['id'] for i in items]
        items = items[ids.index(last) + 1:] if last in ids else []
    return data(items if limit is None else items[:int(limit)])


def in_category(items, body):
    category = body.get('category')
    return [i for i in items if category == 'All' or category in i['data']['catagory']]


def titled(items, body, key, none_found=None):
    """The items whose key holds the title asked for (any case); none_found answers when there are none."""
    query = str(body.get('title', '')).lower()
    found = [i for i in items if query in i['data'][key].lower()]
    return none_found if none_found and not found else data(found)


def favorites(body):
    by_id = {m['id']: m for m in MOVIE_LIST}
    return data([by_id[i] for i in body.get('documentIds') or [] if i in by_id])


SH, CONTENT = ('api.streamhub.example', '/api/streamhub'), ('api.app.example', '/api/content')
API = {
    ('api.scoreapp.example', '/api/scoreapp/getUpdatePhone/json'): document,
    ('data.sportfeed.example', '/api/streams/overlayAd'): document,
    ('data.example', '/api/app/overlayAd'): document,
    ('api.app.example', '/api/phuser'): phone_user,
}
for base, names, fn in [
        (SH, ['getLiveMatches'], lambda b: data(LIVE)),
        (SH, ['getHighlights'], lambda b: data(HIGHLIGHTS)),
        (SH, ['getChannelCategories'], lambda b: data(HUB['channelCategories'])),
        (SH, ['getChannelsWithCategory'], lambda b: paged(in_category(CHANNELS, b), b)),
        (SH, ['getChannelsWithTitle'], lambda b: titled(CHANNELS, b, 'name')),
        (SH, ['getMovieCategories'], lambda b: data(MOVIES['categories'])),
        (SH, ['getMoviesDescending', 'getPhoneMoviesDescending'], lambda b: paged(MOVIE_LIST, b)),
        (SH, ['getMoviesWithTitle', 'getPhoneMoviesWithTitle'],  # no such movie: an error, which the app toasts
         lambda b: titled(MOVIE_LIST, b, 'title', reply({'message': 'No movie with this title'}, 404))),
        (CONTENT, ['getMoviesWithCategory', 'getPhoneMoviesWithCategory'],
         lambda b: paged(in_category(MOVIE_LIST, b), b)),
        (CONTENT, ['getFavoriteMovies', 'getPhoneFavoriteMovies'], favorites)]:
    for name in names:
        API[(base[0], '%s/%s/json' % (base[1], name))] = fn

# ---- pages (GET) -------------------------------------------------------------------------------------------------


def slider(m, query):
    videos = DOCS['slider'].get(m.group(1))
    return NOT_FOUND if videos is None else reply({'videos': videos})


def translate(m, query):
    text, sl, tl = (query.get(k, [''])[0] for k in ('q', 'sl', 'tl'))
    table = NEWS['phrases'].get(sl + '>' + tl, {})
    if table:  # known phrases are replaced, longest first; HTML tags stay as they are
        pattern = re.compile('|'.join(map(re.escape, sorted(table, key=len, reverse=True))))
        text = ''.join(p if p.startswith('<') else pattern.sub(lambda w: table[w.group(0)], p)
                       for p in re.split(r'(<[^>]*>)', text))
    return reply([[[text, query.get('q', [''])[0]]], None, sl])


def news_list(m, query):
    category, number = m.group(1), int(m.group(2) or 1)
    articles = sorted((a for a in NEWS['articles'] if category in a['categories']),
                      key=lambda a: a['datetime'], reverse=True)
    per = NEWS['perPage']
    shown = articles[(number - 1) * per:number * per] if number > 0 else []
    if not shown:
        return NOT_FOUND
    rows = ''.join(
        '<article class="post"><div class="post-thumbnail"><img src="%s"></div><h2 class="entry-title">'
        '<a href="https://news.example/%s/" title="%s">%s</a></h2><time class="entry-date" datetime="%s">%s</time>'
        '</article>\n' % (esc(a['image']), a['path'], esc(a['title']), esc(a['title']), a['datetime'], esc(a['date']))
        for a in shown)
    more = len(articles) > number * per
    nav = ('<div class="nav-links"><a class="next" href="https://news.example/category/%s/page/%d/">Next</a></div>'
           % (category, number + 1)) if more else ''
    return page('<html><body><main>\n%s%s</main></body></html>' % (rows, nav))


def news_article(m, query):
    article = next((a for a in NEWS['articles'] if a['path'] == m.group(1)), None)
    if article is None:
        return NOT_FOUND
    body = article['body']  # an ad block after the first paragraph, as the site has
    content = body[0] + '<div class="code-block"><script>ad()</script></div>' + ''.join(body[1:])
    return page('<html><head><title>%s</title></head><body><div class="site-content"><div class="hm-container">'
                '<article><h1>%s</h1><div class="entry-content">%s</div></article></div></div></body></html>'
                % (esc(article['title']), esc(article['title']), content))


def match_date(match):
    return TODAY + datetime.timedelta(days=match['day'])


def kickoff(match):
    return '%sT%s:00+00:00' % (match_date(match).isoformat(), match['kickoff'])


def crest(team):
    return 'https://www.goal.com/img/crest/%s.png' % team.lower()


def match_path(match):
    return '/en/match/%s-%s/%s' % (match['home'].lower(), match['away'].lower(), match['id'])


def fixtures(m, query):
    competition, day = GOAL['competitions'].get(m.group(3)), m.group(2)
    try:
        day = datetime.date.fromisoformat(day) if day else TODAY
    except ValueError:
        return NOT_FOUND
    if competition is None:
        return NOT_FOUND
    matches = sorted((x for x in GOAL['matches'] if x['comp'] == m.group(3) and match_date(x) == day),
                     key=lambda x: x['kickoff'])
    rows = ''
    for x in matches:
        score = x['score'] or ['', '']
        team = lambda side, goals: (
            '<div class="team-%s"><span class="crest"><img src="%s"></span><span class="team-name">%s</span>'
            '<span class="goals">%s</span></div>' % (side, crest(x[side]), esc(GOAL['teams'][x[side]]), goals))
        rows += ('<div class="match-row %s"><div class="match-main-data"><a href="%s"><div class="match-status">'
                 '<span>%s</span><time datetime="%s"></time></div>%s%s</a></div></div>\n'
                 % ('status-pld' if x['score'] else 'status-fix', match_path(x), 'FT' if x['score'] else '',
                    kickoff(x), team('home', score[0]), team('away', score[1])))
    return page('<html><body><div class="main-content"><h1>%s</h1><div class="container-competition-matches">\n%s'
                '</div></div></body></html>' % (esc(competition['name']), rows))


def standings(m, query):
    competition = GOAL['competitions'].get(m.group(2))
    if competition is None:
        return NOT_FOUND
    table = {}  # team -> [played, won, drawn, lost, for, against]
    for x in GOAL['matches']:
        if x['comp'] != m.group(2):
            continue
        for side in ('home', 'away'):
            table.setdefault(x[side], [0] * 6)
        if x['score']:
            for team, scored, conceded in ((x['home'], *x['score']), (x['away'], *x['score'][::-1])):
                row = table[team]
                row[0] += 1
                row[1 if scored > conceded else 2 if scored == conceded else 3] += 1
                row[4] += scored
                row[5] += conceded
    points = lambda r: 3 * r[1] + r[2]
    order = sorted(table, key=lambda t: (-points(table[t]), table[t][5] - table[t][4], -table[t][4], t))
    cells = ('matches-played', 'matches-won', 'matches-drawn', 'matches-lost', 'goals-for', 'goals-against')
    rows = ''
    for position, team in enumerate(order, 1):
        r = table[team]
        values = list(zip(cells, r)) + [('goals-diff', r[4] - r[5]), ('pts', points(r))]
        rows += ('<tr><td class="widget-match-standings__rank">%d</td><td class="widget-match-standings__team">'
                 '<a href="https://www.goal.com/en/team/%s"><img src="%s"><abbr title="%s">%s</abbr></a></td>%s</tr>\n'
                 % (position, team.lower(), crest(team), esc(GOAL['teams'][team]), team,
                    ''.join('<td class="widget-match-standings__%s">%d</td>' % v for v in values)))
    name = esc(competition['name'])
    return page('<html><body><div class="page-container"><div class="page-container-bg">'
                '<div class="above-content clearfix"><h1>%s Table</h1></div>'
                '<div class="mr-gutters main-container clearfix"><div class="main-content">'
                '<div class="widget-competition-standings"><div class="widget-match-standings">'
                '<div class="widget-match-standings__header"><span class="widget-match-standings__header-text" '
                'data-series="%s">%s</span></div><div class="widget-match-standings__table-container"><table>'
                '<tbody>\n%s</tbody></table></div></div></div></div></div></div></div></body></html>'
                % (name, name, name, rows))


def form(team, before):
    """The team's last five played matches before the given match, newest first, as form rows."""
    played = [x for x in GOAL['matches'] if x['score'] and team in (x['home'], x['away'])
              and (match_date(x), x['kickoff']) < (match_date(before), before['kickoff'])]
    rows = ''
    for x in sorted(played, key=lambda x: (match_date(x), x['kickoff']), reverse=True)[:5]:
        own, other = x['score'] if x['home'] == team else x['score'][::-1]
        utc = datetime.datetime.fromisoformat(kickoff(x)).timestamp()
        rows += ('<a class="single-match-result_match-link__fDtxu component-single-match-result '
                 'widget-match-last-matches__row" href="https://www.goal.com%s"><time class="widget-match-last-matches'
                 '__row-time" data-utc="%d"></time><div class="widget-match-last-matches__row-result"><span>%s</span>'
                 '<span>%d</span><span>-</span><span>%d</span><span>%s</span></div>'
                 '<div class="widget-match-last-matches__row-match"><div>%s</div></div></a>\n'
                 % (match_path(x), utc * 1000, esc(GOAL['teams'][x['home']]), x['score'][0], x['score'][1],
                    esc(GOAL['teams'][x['away']]), 'W' if own > other else 'D' if own == other else 'L'))
    return '<div class="team-form_form__X17_U">\n%s</div>' % rows


def match_page(m, query):
    match = next((x for x in GOAL['matches'] if x['id'] == m.group(2)), None)
    if match is None:
        return NOT_FOUND
    if m.group(3) == 'preview':
        badges = ''.join('<a href="https://www.goal.com/en/team/%s"><img src="%s"></a>' % (t.lower(), crest(t))
                         for t in (match['home'], match['away']))
        return page('<html><body><div class="layout_content-wrapper__ySUB3"><div class="layout_layout__aM4CA">'
                    '<div class="match-header_match-header__Rds9j"><section class="section-with-dividers '
                    'match-info_section__VBQ1d">%s</section></div>\n%s\n%s\n</div></div></body></html>'
                    % (badges, form(match['home'], match), form(match['away'], match)))
    goals, rows = {'h': 0, 'a': 0}, ''
    for minute, side, kind, main, extra in GOAL['events'].get(match['id'], []):
        score = ''
        if kind in ('goal', 'penalty_goal', 'own_goal'):  # an own goal counts for the other side
            goals[side if kind != 'own_goal' else 'ah'[side == 'a']] += 1
            score = '%d - %d' % (goals['h'], goals['a'])
        rows += ('<div class="event"><div class="event-text team-%s clearfix"><div class="event-time">%d\'</div>'
                 '<div class="match-event-icon type-%s"></div><div class="event-text-main">%s</div>'
                 '<div class="event-text-additional">%s</div><div class="match-event-score">%s</div></div></div>\n'
                 % ('home' if side == 'h' else 'away', minute, kind, esc(main), esc(extra), score))
    return page('<html><body><div class="main-content"><div class="content">\n%s</div></div></body></html>' % rows)


# ---- media: images, HLS, MP4, embed pages --------------------------------------------------------------------------


def png(seed):
    """A 16x16 PNG of one colour picked from the path, so that different images differ."""
    rgb = zlib.crc32(seed.encode()).to_bytes(4, 'big')[:3]
    chunk = lambda kind, body: struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    raw = (b'\0' + rgb * 16) * 16
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


FRAME = b'\xff\xfb\x90\xc4' + bytes(413)  # one silent MPEG-1 layer III frame: 128 kbit/s, 44.1 kHz, mono
FRAMES = 10
u32 = lambda *v: struct.pack('>%dI' % len(v), *v)


def box(kind, *parts):
    body = b''.join(parts)
    return u32(8 + len(body)) + kind + body


def mp4():
    """A progressive MP4 holding FRAMES silent MP3 frames (one audio track)."""
    duration = FRAMES * 1152
    matrix = u32(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    descriptor = bytes([4, 13, 0x6B, 0x15]) + bytes(3) + u32(128000, 128000)  # MPEG-1 audio
    es = struct.pack('>HB', 1, 0) + descriptor + b'\x06\x01\x02'
    entry = box(b'mp4a', bytes(6), struct.pack('>H', 1), bytes(8), struct.pack('>HHHH', 1, 16, 0, 0),
                u32(44100 << 16), box(b'esds', u32(0), bytes([3, len(es)]) + es))
    ftyp = box(b'ftyp', b'isom', u32(0x200), b'isomiso2mp41')

    def moov(offset):
        stbl = box(b'stbl', box(b'stsd', u32(0, 1), entry), box(b'stts', u32(0, 1, FRAMES, 1152)),
                   box(b'stsc', u32(0, 1, 1, FRAMES, 1)), box(b'stsz', u32(0, len(FRAME), FRAMES)),
                   box(b'stco', u32(0, 1, offset)))
        minf = box(b'minf', box(b'smhd', u32(0, 0)), box(b'dinf', box(b'dref', u32(0, 1), box(b'url ', u32(1)))),
                   stbl)
        mdia = box(b'mdia', box(b'mdhd', u32(0, 0, 0, 44100, duration), struct.pack('>HH', 0x55C4, 0)),
                   box(b'hdlr', u32(0, 0), b'soun', bytes(12), b'stub\0'), minf)
        tkhd = box(b'tkhd', u32(7, 0, 0, 1, 0, duration * 1000 // 44100), bytes(8),
                   struct.pack('>hhhh', 0, 0, 0x100, 0), matrix, u32(0, 0))
        mvhd = box(b'mvhd', u32(0, 0, 0, 1000, duration * 1000 // 44100, 0x10000), struct.pack('>H', 0x100),
                   bytes(10), matrix, bytes(24), u32(2))
        return box(b'moov', mvhd, box(b'trak', tkhd, mdia))

    return ftyp + moov(len(ftyp) + len(moov(0)) + 8) + box(b'mdat', FRAME * FRAMES)


def crc_mpeg(data):
    crc = 0xFFFFFFFF
    for byte in data:
        crc ^= byte << 24
        for _ in range(8):
            crc = ((crc << 1) ^ 0x04C11DB7 if crc & 0x80000000 else crc << 1) & 0xFFFFFFFF
    return crc


def ts_packets(pid, payload, section=False):
    if section:  # a table: pointer field, the section with its CRC, 0xFF padding
        payload = b'\0' + payload + u32(crc_mpeg(payload))
        payload += b'\xff' * (184 - len(payload))
    packets, counter = b'', 0
    while payload:
        chunk, payload = payload[:184], payload[184:]
        stuffing = 183 - len(chunk)  # a short last packet is filled by its adaptation field
        field = b'' if stuffing < 0 else bytes([stuffing]) + (b'\0' + b'\xff' * (stuffing - 1) if stuffing else b'')
        packets += bytes([0x47, (0x40 if not packets else 0) | pid >> 8, pid & 0xFF,
                          (0x30 if field else 0x10) | counter]) + field + chunk
        counter = (counter + 1) & 15
    return packets


def ts():
    """An MPEG transport stream segment: PAT, PMT and one PES of FRAMES silent MP3 frames."""
    pat = b'\x00\xb0\x0d\x00\x01\xc1\x00\x00\x00\x01\xf0\x00'  # program 1 -> PMT on PID 0x1000
    pmt = b'\x02\xb0\x12\x00\x01\xc1\x00\x00\xe1\x00\xf0\x00\x03\xe1\x00\xf0\x00'  # MPEG audio on PID 0x100
    pts = 90000
    stamp = bytes([0x21 | (pts >> 29) & 0x0E, pts >> 22 & 0xFF, (pts >> 14) & 0xFE | 1, pts >> 7 & 0xFF,
                   (pts << 1) & 0xFE | 1])
    audio = FRAME * FRAMES
    pes = b'\x00\x00\x01\xc0' + struct.pack('>H', 8 + len(audio)) + b'\x80\x80\x05' + stamp + audio
    return ts_packets(0, pat, True) + ts_packets(0x1000, pmt, True) + ts_packets(0x100, pes)


MP4, TS = mp4(), ts()


def media(m, query):
    path, stem = m.group(0), m.group(1).rsplit('/', 1)[-1]
    kind = m.group(2)
    if kind == 'm3u8':
        return (200, 'application/vnd.apple.mpegurl',
                ('#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:%.3f,\n'
                 '%s-0.ts\n#EXT-X-ENDLIST\n' % (FRAMES * 1152 / 44100, stem)).encode())
    if kind == 'ts':
        return 200, 'video/mp2t', TS
    if kind == 'mp4':
        return 200, 'video/mp4', MP4
    if path.startswith('/embed/'):
        return page('<html><body><video src="https://media.example/movie/%s.mp4" controls autoplay></video>'
                    '</body></html>' % esc(stem))
    return page('<html><body><h1>%s</h1></body></html>' % esc(stem))


PAGES = {
    'script.google.com': [(r'/macros/s/([^/]+)/exec', slider)],
    'translate.example': [(r'/translate_a/single', translate)],
    'news.example': [(r'/category/([^/]+)/(?:page/(\d+)/?)?', news_list),
                     (r'/(\d{4}/\d{2}/\d{2}/[^/]+)/?', news_article)],
    'www.goal.com': [(r'/en/([^/]+)/fixtures-results/(?:(\d{4}-\d{2}-\d{2})/)?([^/]+)/?', fixtures),
                     (r'/en/([^/]+)/table/([^/]+)/?', standings),
                     (r'/en/match/([^/]+)/([^/]+)/(preview|events)/?', match_page)],
    'media.example': [(r'/(.+)\.(m3u8|ts|mp4|html)', media)],
}
IMAGE = re.compile(r'.*\.(png|jpe?g|gif|webp)', re.I)

# ---- the server ---------------------------------------------------------------------------------------------------


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    timeout = 60

    def answer(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        host = (self.headers.get('Host') or '').split(':')[0].lower()
        url = urlsplit(self.path)
        if url.path == '/__requests':
            with lock:
                if self.command == 'DELETE':
                    seen.clear()
                listed = list(seen)
            return self.send(*reply(listed))
        with lock:
            seen.append({'method': self.command, 'host': host, 'path': self.path, 'headers': dict(self.headers),
                         'body': body.decode('utf-8', 'replace')})
        try:
            answer = self.route(host, url, body)
        except Exception as e:  # a request the data cannot answer (e.g. a wrong type in the body)
            answer = reply({'message': repr(e)}, 500)
        self.send(*answer)

    def route(self, host, url, body):
        if (host, url.path) in API:
            if self.command != 'POST':
                return 405, 'text/plain', b'POST only'
            try:
                request = json.loads(body or b'{}')
            except ValueError:
                return reply({'message': 'body is not JSON'}, 400)
            if not isinstance(request, dict):
                return reply({'message': 'body is not a JSON object'}, 400)
            return API[(host, url.path)](request)
        if self.command not in ('GET', 'HEAD'):
            return NOT_FOUND
        if IMAGE.fullmatch(url.path):
            return 200, 'image/png', png(host + url.path)
        for pattern, handler in PAGES.get(host, []):
            m = re.fullmatch(pattern, url.path)
            if m:
                return handler(m, parse_qs(url.query))
        return NOT_FOUND

    def send(self, status, content_type, body):
        ranged = re.fullmatch(r'bytes=(\d*)-(\d*)', self.headers.get('Range', ''))
        first, total = 0, len(body)
        if ranged and status == 200 and content_type.startswith('video/'):
            start, end = ranged.groups()
            first = int(start) if start else max(0, len(body) - int(end or 0))
            last = min(int(end), len(body) - 1) if start and end else len(body) - 1
            if first >= len(body):
                status, body = 416, b''
            else:
                status, body = 206, body[first:last + 1]
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        if content_type.startswith('video/'):
            self.send_header('Accept-Ranges', 'bytes')
        if status == 206:
            self.send_header('Content-Range', 'bytes %d-%d/%d' % (first, first + len(body) - 1, total))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    do_GET = do_POST = do_HEAD = do_DELETE = do_PUT = answer

    def log_message(self, *args):
        pass


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        if not isinstance(sys.exc_info()[1], (ssl.SSLError, ConnectionError, TimeoutError)):
            super().handle_error(request, client_address)


def main():
    parser = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    parser.add_argument('--cert', required=True, help='server certificate (PEM) for all the hosts')
    parser.add_argument('--key', required=True, help='its private key (PEM)')
    parser.add_argument('--port', type=int, default=443)
    args = parser.parse_args()
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    server = Server(('127.0.0.1', args.port), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print('listening on 127.0.0.1:%d' % args.port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
