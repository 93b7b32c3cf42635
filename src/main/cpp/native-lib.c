/* native-lib: Global's native calls. Each data call sends one HTTP/1.0 GET to the panel
 * (PANEL_URL/{call}?code=&mac=&sn=&model=&token=[&id=|&bouquet=|&data=]) and returns the
 * answer's body, or NULL when the panel can't be reached. The *Link calls only build a URL. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>

#ifndef PANEL_URL
#define PANEL_URL "http://127.0.0.1:8765"
#endif

/* Appends s to o (capacity cap), URL-encoded when enc. */
static void add(char *o, size_t cap, const char *s, int enc) {
    size_t n = strlen(o);
    for (; *s && n + 4 < cap; s++) {
        unsigned char ch = *s;
        if (!enc || isalnum(ch) || strchr("-_.~", ch)) o[n++] = ch;
        else n += sprintf(o + n, "%%%02X", ch);
    }
    o[n] = 0;
}

/* Appends Global's static String field name (null reads as empty). */
static void addf(JNIEnv *e, jclass c, char *o, size_t cap, const char *name, int enc) {
    jstring s = (*e)->GetStaticObjectField(e, c, (*e)->GetStaticFieldID(e, c, name, "Ljava/lang/String;"));
    if (!s) return;
    const char *v = (*e)->GetStringUTFChars(e, s, NULL);
    add(o, cap, v, enc);
    (*e)->ReleaseStringUTFChars(e, s, v);
    (*e)->DeleteLocalRef(e, s);
}

/* One request: GET {call} with the session fields and key=val when key is given. */
static jstring req(JNIEnv *e, jclass c, const char *call, const char *key, const char *val) {
    static const char *fields[] = {"code", "mac", "sn", "model", "token"};
    const char *h = strstr(PANEL_URL, "://"), *p;
    h = h ? h + 3 : PANEL_URL;
    size_t hl = strcspn(h, ":/");
    char host[256], port[8] = "80", q[8192];
    snprintf(host, sizeof host, "%.*s", (int)hl, h);
    p = h + hl;
    if (*p == ':') { size_t pl = strcspn(++p, "/"); snprintf(port, sizeof port, "%.*s", (int)pl, p); p += pl; }

    snprintf(q, sizeof q, "GET %s/%s?", p, call);
    for (int i = 0; i < 5; i++) {
        add(q, sizeof q, i ? "&" : "", 0); add(q, sizeof q, fields[i], 0); add(q, sizeof q, "=", 0);
        addf(e, c, q, sizeof q, fields[i], 1);
    }
    if (key) { add(q, sizeof q, "&", 0); add(q, sizeof q, key, 0); add(q, sizeof q, "=", 0); add(q, sizeof q, val, 1); }
    add(q, sizeof q, " HTTP/1.0\r\nHost: ", 0); add(q, sizeof q, host, 0);
    add(q, sizeof q, "\r\nConnection: close\r\n\r\n", 0);

    struct addrinfo hints = {0}, *ai, *a;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &ai)) return NULL;
    struct timeval tv = {5, 0};
    int fd = -1;
    for (a = ai; a; a = a->ai_next) {
        if ((fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol)) < 0) continue;
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv); /* also bounds connect() */
        if (!connect(fd, a->ai_addr, a->ai_addrlen)) break;
        close(fd); fd = -1;
    }
    freeaddrinfo(ai);
    if (fd < 0) return NULL;

    size_t n = strlen(q), off = 0, cap = 0;
    ssize_t r;
    while (off < n && (r = send(fd, q + off, n - off, MSG_NOSIGNAL)) > 0) off += r;
    char *b = NULL, *t;
    for (n = 0;; n += r) {
        if (cap - n < 4097) { if (!(t = realloc(b, cap += 65536))) break; b = t; }
        if ((r = recv(fd, b + n, cap - n - 1, 0)) <= 0) break;
    }
    close(fd);
    if (!b) return NULL;
    b[n] = 0;
    char *body = strstr(b, "\r\n\r\n");
    jstring res = body && n > 12 && !strncmp(b + 8, " 200", 4) ? (*e)->NewStringUTF(e, body + 4) : NULL;
    free(b);
    return res;
}

#define J(n) JNIEXPORT jstring JNICALL Java_com_syrerix_ZodiacTV_Global_##n
#define C0(n) J(n)(JNIEnv *e, jclass c) { return req(e, c, #n, NULL, NULL); }
#define CI(n) J(n)(JNIEnv *e, jclass c, jint i) { \
    char v[16]; snprintf(v, sizeof v, "%d", (int)i); return req(e, c, #n, "id", v); }
#define CS(n, k) J(n)(JNIEnv *e, jclass c, jstring s) { \
    const char *v = s ? (*e)->GetStringUTFChars(e, s, NULL) : NULL; \
    jstring r = req(e, c, #n, k, v ? v : ""); \
    if (v) (*e)->ReleaseStringUTFChars(e, s, v); \
    return r; }
#define CL(n, kind) J(n)(JNIEnv *e, jclass c, jint i) { \
    char u[1024] = PANEL_URL "/" kind "/", v[16]; \
    addf(e, c, u, sizeof u, "token", 0); \
    snprintf(v, sizeof v, "/%d", (int)i); add(u, sizeof u, v, 0); \
    return (*e)->NewStringUTF(e, u); }

C0(getLogin) C0(getRestore) C0(getUpdate) C0(changeXtreamPass) C0(getXtreamDetails)
C0(getLiveCategories) C0(getYoutubeCategories) C0(getMovieCategories) C0(getSerieCategories)
CS(changeXtreamBouquet, "data") CS(getBqtLatest, "bouquet") CS(getBqtCategories, "bouquet")
CI(getLiveStreams) CI(getLiveCatEpg) CI(getLiveStreamEpg) CI(getYoutubeStreams) CI(getMovieStreams)
CI(getSeries) CI(getSerieDetails) CI(getSerieEpisodes) CI(getMovieDetails)
CL(getLiveLink, "live") CL(getMovieLink, "movie") CL(getEpisodeLink, "episode")
