package valvozo.push.base;

/**
 * 推送注册结果：收到推送token
 */
public interface TokenCallback {
    void onToken(String token);
}
