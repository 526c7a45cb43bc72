// Stand-in server (test class path): the ad-registration server of ad/AdUtil; see the class comment.
package stubserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ad-registration server that ad/AdUtil and ad/HandSignWebView talk to (paths /appInterface/...).
 * It keeps the registrations (busiId + apptype): a PDF made with PDFBox, its signers and who has signed.
 * getSingConfig answers the sign ways, getSignPeople the signers, getSignaturePlace each signer's box (by its place
 * in the list), downloadPDF the current PDF, uploadPdf replaces it with the app's signed copy; handSign serves the
 * hand-signing page, whose handSignSubmit stamps the drawn picture into the PDF at the signer's box and marks the
 * signer signed. register (the registration system's side) adds a registration. The app reaches it through the
 * "ad_server_url" setting that AdUtil.getUrl() reads.
 */
public final class AdServer {

    private static String baseUrl;
    /** busiId|apptype -> registration */
    private static final Map<String, Registration> REGISTRATIONS = new HashMap<>();

    static final class Registration {
        byte[] pdf;
        final LinkedHashMap<String, String> signers = new LinkedHashMap<>(); // cerNo -> name
        final Map<String, Boolean> signed = new HashMap<>();
        int uploads;
    }

    private AdServer() {
    }

    public static synchronized String start(Context context) throws Exception {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/appInterface/", AdServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        context.getSharedPreferences("zsgsCache", Context.MODE_PRIVATE).edit()
                .putString("ad_server_url", baseUrl).commit();
        return baseUrl;
    }

    /** The registration system's side: a registration with its signers (cerNo, name, cerNo, name ...). */
    public static synchronized void register(String busiId, String apptype, String... signers) throws IOException {
        Registration r = new Registration();
        for (int i = 0; i + 1 < signers.length; i += 2) {
            r.signers.put(signers[i], signers[i + 1]);
        }
        r.pdf = makePdf(busiId, apptype, r.signers.size());
        REGISTRATIONS.put(busiId + "|" + apptype, r);
    }

    public static synchronized byte[] pdf(String busiId, String apptype) {
        Registration r = REGISTRATIONS.get(busiId + "|" + apptype);
        return r == null ? null : r.pdf;
    }

    public static synchronized boolean isSigned(String busiId, String apptype, String cerNo) {
        Registration r = REGISTRATIONS.get(busiId + "|" + apptype);
        return r != null && Boolean.TRUE.equals(r.signed.get(cerNo));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/appInterface/".length());
            Map<String, String> form = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] upload = null;
            if (type != null && type.startsWith("multipart/")) {
                upload = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form);
            } else if (body.length > 0) {
                form.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (AdServer.class) {
                Registration r = REGISTRATIONS.get(form.get("busiId") + "|" + form.get("apptype"));
                switch (path) {
                    case "getSingConfig":
                        send(ex, 200, "application/json", new JSONObject().put("result", "1").put("relSigns", "3_4").toString());
                        return;
                    case "getSignPeople":
                        sendJson(ex, signPeople(r));
                        return;
                    case "getSignaturePlace":
                        sendJson(ex, place(r, form.get("cerNo")));
                        return;
                    case "downloadPDF":
                        if (r == null) {
                            send(ex, 404, "text/plain", "no registration");
                        } else {
                            send(ex, 200, "application/pdf", r.pdf);
                        }
                        return;
                    case "uploadPdf":
                        if (r == null || upload == null || !new String(upload, 0, Math.min(5, upload.length), StandardCharsets.ISO_8859_1).equals("%PDF-")) {
                            sendJson(ex, new JSONObject().put("result", "0").put("msg", "上传失败"));
                        } else {
                            r.pdf = upload;
                            r.uploads++;
                            sendJson(ex, new JSONObject().put("result", "1").put("msg", "上传成功"));
                        }
                        return;
                    case "handSign":
                        send(ex, 200, "text/html; charset=utf-8", page(form));
                        return;
                    case "handSignSubmit":
                        sendJson(ex, handSignSubmit(r, form));
                        return;
                    default:
                        send(ex, 404, "text/plain", "unknown " + path);
                }
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static JSONObject signPeople(Registration r) throws Exception {
        if (r == null) {
            return new JSONObject().put("result", "0").put("msg", "无此业务");
        }
        JSONArray all = new JSONArray();
        for (String cerNo : r.signers.keySet()) {
            all.put(new JSONObject().put("cerno", cerNo).put("issign", Boolean.TRUE.equals(r.signed.get(cerNo)) ? "yes" : "no"));
        }
        return new JSONObject().put("result", "1").put("allsign", all);
    }

    /** Each signer's box on page 1: side by side along the bottom, 120 x 60 points, by place in the list. */
    private static JSONObject place(Registration r, String cerNo) throws Exception {
        int i = r == null ? -1 : new ArrayList<>(r.signers.keySet()).indexOf(cerNo);
        if (i < 0) {
            return new JSONObject().put("result", "0").put("msg", "不在签名人员中");
        }
        int x0 = 60 + 160 * i;
        return new JSONObject().put("result", "1").put("x0", x0).put("y0", 120).put("x1", x0 + 120).put("y1", 180).put("pagenum", 1);
    }

    private static JSONObject handSignSubmit(Registration r, Map<String, String> form) throws Exception {
        String cerNo = form.get("cerNo");
        String img = form.get("img");
        JSONObject box = place(r, cerNo);
        if (!"1".equals(box.optString("result")) || img == null || !img.contains(",")) {
            return new JSONObject().put("result", "0").put("msg", "签名失败");
        }
        byte[] png = Base64.getDecoder().decode(img.substring(img.indexOf(',') + 1));
        try (PDDocument doc = Loader.loadPDF(r.pdf)) {
            PDImageXObject image = PDImageXObject.createFromByteArray(doc, png, "sign");
            PDPage page = doc.getPage(box.getInt("pagenum") - 1);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true)) {
                cs.drawImage(image, box.getInt("x0"), box.getInt("y0"),
                        box.getInt("x1") - box.getInt("x0"), box.getInt("y1") - box.getInt("y0"));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            r.pdf = out.toByteArray();
        }
        r.signed.put(cerNo, true);
        return new JSONObject().put("result", "1").put("msg", "签名成功");
    }

    private static byte[] makePdf(String busiId, String apptype, int signers) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                cs.newLineAtOffset(60, 760);
                cs.showText("Advertising registration " + busiId + " (type " + apptype + ")");
                cs.newLineAtOffset(0, -24);
                cs.showText("Signers: " + signers);
                cs.endText();
                for (int i = 0; i < signers; i++) {
                    cs.addRect(60 + 160 * i, 120, 120, 60);
                }
                cs.stroke();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static String page(Map<String, String> q) throws Exception {
        String args = new JSONObject().put("busiId", q.get("busiId")).put("apptype", q.get("apptype"))
                .put("cerNo", q.get("cerNo")).put("userName", q.get("userName")).toString();
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>手写签名</title></head><body>"
                + "<p>请在框内签名：" + q.get("userName") + "</p>"
                + "<canvas id='c' width='300' height='150' style='border:1px solid #333'></canvas><br>"
                + "<button onclick='submitSign()'>提交签名</button>"
                + "<script>var a=" + args + ";var c=document.getElementById('c'),g=c.getContext('2d'),d=false;"
                + "c.ontouchstart=c.onmousedown=function(e){d=true;g.beginPath();var p=e.touches?e.touches[0]:e;g.moveTo(p.offsetX||p.clientX,p.offsetY||p.clientY);};"
                + "c.ontouchmove=c.onmousemove=function(e){if(!d)return;var p=e.touches?e.touches[0]:e;g.lineTo(p.offsetX||p.clientX,p.offsetY||p.clientY);g.stroke();};"
                + "c.ontouchend=c.onmouseup=function(){d=false;};"
                + "function submitSign(){var b='img='+encodeURIComponent(c.toDataURL('image/png'));for(var k in a)b+='&'+k+'='+encodeURIComponent(a[k]);"
                + "var x=new XMLHttpRequest();x.open('POST','handSignSubmit');x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){var r=JSON.parse(x.responseText);location.href='http://app.method?method='+(r.result=='1'?'success&code=899':'fail');};x.send(b);}"
                + "</script></body></html>";
    }

    // ---- HTTP helpers ----

    private static Map<String, String> parseQuery(String q) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    /** Puts the text parts into form; returns the bytes of the file part (if any). */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> form) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : all.split("--" + boundary)) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JSONObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
