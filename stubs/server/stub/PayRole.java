/*
 * Stand-in for the pay SDK's servers (com.snail.pay.sdk): the platform host (pay channels), the
 * imprest host (face values, banks, orders, order state) and the card host (prepaid cards). A
 * billing stand-in: orders are taken but none is ever paid; the order check always answers "0",
 * and orders that would be paid by a card or SMS at once are refused.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class PayRole implements HttpHandler {

    /** Whether the captcha reply asks for a captcha; by default it says none is needed. */
    public static volatile boolean captchaNeeded = false;

    /** The parameters of the last order request. */
    public static volatile Map<String, String> lastOrder;

    private static final AtomicInteger orders = new AtomicInteger();

    private static final String HEADER = "[\"iId\",\"sName\",\"sDescription\",\"sContent\",\"cImageName\",\"cSubImageName\","
            + "\"cPayPlatformId\",\"sExtra\",\"cIsNew\",\"cIsEntry\",\"cDirectPayment\"]";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/pay".length());
        Map<String, String> p = StubServer.params(ex);
        if (path.contains("/order/") && !path.endsWith("/check")) {
            lastOrder = p;
        }
        switch (path) {
            case "/platform/platforms":
                StubServer.json(ex, "{\"code\":\"1\",\"message\":\"ok\",\"list\":{\"header\":" + HEADER + ",\"data\":["
                        + row(1, "一卡通", "", "[]", "", "100", "{}", "0", "1", "0") + ","
                        + row(2, "手机充值卡", "", "[]", "", "181", "{}", "0", "1", "0") + ","
                        + row(3, "短信支付", "", "[{\"iId\":31}]", "", "212", "{}", "1", "1", "0") + ","
                        + row(31, "联通短信", "联通", "[]", "", "212", "{}", "0", "0", "0") + ","
                        + row(4, "快捷支付", "", "[]", "", "229", "{}", "0", "1", "0") + ","
                        + row(5, "支付宝", "", "[]", "", "200", "{}", "0", "1", "1") + ","
                        + row(6, "银联支付", "", "[]", "", "446", "{}", "0", "1", "1") + ","
                        + row(7, "游戏点卡", "", "[{\"iId\":71},{\"iId\":72}]", "", "223", "{}", "0", "1", "0") + ","
                        + row(71, "Q币卡", "Q币卡", "[]", "snailpay_icon_sub_qbczk", "223", "{\\\"cSubPayPlatformId\\\":\\\"19\\\"}", "0", "0", "0") + ","
                        + row(72, "盛大卡", "盛大卡", "[]", "snailpay_icon_sub_sdykt", "223", "{\\\"cSubPayPlatformId\\\":\\\"7\\\"}", "0", "0", "0")
                        + "]}}");
                return;
            case "/imprest/cards":
                StubServer.json(ex, cards(p.get("platformId")));
                return;
            case "/imprest/captcha":
            case "/card/captcha":
                captcha(ex, p);
                return;
            case "/imprest/banks":
                StubServer.json(ex, "{\"code\":\"1\",\"credit_banks\":[" + bank("ICBC", "工商银行") + "," + bank("CMB", "招商银行")
                        + "],\"debit_banks\":[" + bank("ABC", "农业银行") + "," + bank("BOC", "中国银行") + "]}");
                return;
            case "/imprest/bankcard":
                // the card needs no more fields: the order is placed at once
                StubServer.json(ex, "{\"code\":\"0000\",\"message\":\"ok\"}");
                return;
            case "/imprest/order/check":
                StubServer.json(ex, "{\"payState\":\"0\",\"imprestState\":\"0\"}");
                return;
            case "/imprest/order/one":
                StubServer.json(ex, order(ex, p, paymentParams(p.get("platformId"), p.get("money"))));
                return;
            case "/imprest/order/mobilecard":
                // the card is taken for checking; its state stays unpaid
                StubServer.json(ex, order(ex, p, "{\"msgcode\":\"200\"}"));
                return;
            case "/imprest/order/unipay":
                StubServer.json(ex, "{\"code\":\"0\",\"message\":\"短信支付未开通，订单未支付\"}");
                return;
            case "/card/order/snailcard":
                StubServer.json(ex, "{\"code\":\"19\",\"message\":\"无效的充值卡\"}");
                return;
            case "/card/order/gamecard":
                StubServer.json(ex, "{\"code\":\"fail\",\"message\":\"无效的充值卡\"}");
                return;
            case "/imprest/web/pay":
                StubServer.reply(ex, 200, "text/html; charset=utf-8",
                        "<html><body>订单未支付</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            default:
                StubServer.json(ex, "{\"code\":\"-1\",\"message\":\"unknown " + path + "\"}");
        }
    }

    private static String row(int id, String name, String description, String content, String subImage,
                              String platformId, String extra, String isNew, String isEntry, String direct) {
        return String.format("[%d,\"%s\",\"%s\",\"%s\",\"snailpay_icon_%s\",\"%s\",\"%s\",\"%s\",\"%s\",\"%s\",\"%s\"]",
                id, name, description, content.replace("\"", "\\\""), platformId, subImage, platformId, extra,
                isNew, isEntry, direct);
    }

    private static String cards(String platformId) {
        int[] values = "181".equals(platformId) ? new int[]{30, 50, 100}
                : "212".equals(platformId) ? new int[]{10, 20, 30} : new int[]{1, 10, 50, 100};
        StringBuilder s = new StringBuilder("{\"code\":\"1\",\"cards\":[");
        for (int i = 0; i < values.length; i++) {
            int v = values[i];
            if (i > 0) s.append(',');
            s.append(String.format("{\"ID\":%d,\"CARD_NAME\":\"%d兔兔币\",\"PRICE\":%d,\"MONEY\":%d,\"POINT\":%d,"
                    + "\"CURRENCY_NAME\":\"兔兔币\",\"CURRENCY\":\"ttb\",\"PLATMENT_ID\":%s}", v, v, v, v, v * 10, platformId));
        }
        return s.append("]}").toString();
    }

    private static String bank(String code, String name) {
        return "{\"bankcd\":\"" + code + "\",\"imageName\":\"snailpay_icon_empty\",\"name\":\"" + name + "\"}";
    }

    private static void captcha(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!captchaNeeded) {
            ex.getResponseHeaders().set("show_" + p.get("accessId") + "_" + p.get("accessType"), "1");
        }
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.DARK_GRAY);
        String uuid = p.get("uuid");
        g.drawString(uuid == null ? "----" : uuid.substring(0, Math.min(4, uuid.length())), 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        StubServer.reply(ex, 200, "image/png", out.toByteArray());
    }

    /** The channel parameters an app needs to start paying the order. */
    private static String paymentParams(String platformId, String money) {
        String orderNo = "SP" + (100000 + orders.get());
        switch (platformId == null ? "" : platformId) {
            case "200":
                return "{\"source\":\"out_trade_no=" + orderNo + "&total_fee=" + money + "\"}";
            case "446":
                return "{\"unionMobilePayImprestSubmit\":\"orderNo=" + orderNo + "&tn=TN" + orderNo + "&money=" + money + "\"}";
            default:
                return "{\"orderNo\":\"" + orderNo + "\",\"money\":\"" + money + "\"}";
        }
    }

    private static String order(HttpExchange ex, Map<String, String> p, String paymentParams) {
        String orderNo = "SP" + (100000 + orders.getAndIncrement());
        String payUrl = StubServer.BASE + "/pay/imprest/web/pay";
        return "{\"code\":\"1\",\"message\":\"下单成功\",\"imprestOrder\":{\"orderNo\":\"" + orderNo + "\",\"money\":"
                + (p.get("money") == null ? "0" : p.get("money")) + "},\"passport\":{\"account\":\"" + p.get("account")
                + "\"},\"currency\":{\"name\":\"兔兔币\"},\"payUrl\":\"" + payUrl + "\",\"paymentParams\":" + paymentParams + "}";
    }
}
