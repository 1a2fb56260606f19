/*
 * Receives fetched news content for NewsViewer. Mode 0 treats the string as an HTML body fragment,
 * wraps it in a page with image sizing, an asset font and white text, and loads it into the
 * WebView. Any other mode writes the string as plain text into the title view. onStart and
 * onComplete take no action.
 */
package app.listeners;

import app.api.ContentCallback;

import com.dorririo.sport.NewsViewer;

public final class NewsViewerCallback implements ContentCallback {

    public final int mode;
    public final NewsViewer viewer;

    public NewsViewerCallback(NewsViewer newsViewer, int i) {
        this.mode = i;
        this.viewer = newsViewer;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String str) {
        NewsViewer newsViewer = this.viewer;
        int i = this.mode;
        switch (i) {
            case 0:
                StringBuilder sb = new StringBuilder();
                // Images are capped at the view width, and the body font is a file in the app's
                // assets.
                sb.append("<!DOCTYPE html>\n<head>\n <meta http-equiv=\"Content-Type\"\n                    \"content=\"text/html; charset=utf-8\">\n <html>\n<head>\n<meta http-equiv=\"content-type\" content=\"text/html; charset=windows-1250\">\n<meta name=\"spanish press\" content=\"spain, spanish newspaper, news,economy,politics,sports\">\n<style>\nimg{display: inline;height: auto;max-width: 100%;}</style>\n<style type=\"text/css\">\n                    @font-face {\n                    font-family: PaOh JaKar;\n" + "                    src: url(\"file:///android_asset/fonts/SourceSansPro-SemiBold.ttf\")\n                    }\n                    body {\n                        font-family: PaOh JaKar;\n                        font-size: medium;\n                        text-align: justify;\n                    }\n                    </style>\n</head>\n<body style=\"color:white\" id=\"body\">\n");
                sb.append(str);
                sb.append("                   </body>\n                    </html>");
                String html = sb.toString();
                newsViewer.getClass();
                // With a null base URL, relative links inside the fragment have no site to resolve
                // against.
                newsViewer.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                break;
            default:
                newsViewer.titleView.setText(str);
                return;
        }
    }

    @Override
    public final void onComplete() {
    }
}
