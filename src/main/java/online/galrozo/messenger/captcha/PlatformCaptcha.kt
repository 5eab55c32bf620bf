/*
 * Builds the bridge page that hosts the captcha widget and relays its result to the native side.
 * The page loads the widget script, puts clientKey into the widget's data-sitekey and names
 * onCaptchaToken as the widget's callback. Success and failure both check a done flag, so only the
 * first outcome is reported. Each outcome goes to window.NativeClient when it is present, and
 * otherwise to the webkit message handler captchaDidFinish.
 */
package online.galrozo.messenger.captcha

/**
 * Origin, под которым WebView загружает bridge-HTML капчи.
 */
internal const val CAPTCHA_BRIDGE_ORIGIN: String = "https://app.captcha-bridge.example"

/**
 * A timer fires after 12000 ms, and if window.smartCaptcha is still undefined then onCaptchaFail
 * reports a failure. Once the widget script has loaded, the timer has no effect. window.onerror
 * also turns any script error into a failure.
 */
internal fun smartCaptchaBridgeHtml(clientKey: String): String = """
<!DOCTYPE html>
<html lang="ru">
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1">
<style>
  html,body{margin:0;height:100%;background:#ffffff}
  .wrap{min-height:100%;display:flex;align-items:center;justify-content:center;padding:16px;box-sizing:border-box}
</style>
<script>
  var done = false;
  function onCaptchaToken(token){
    if (done) return; done = true;
    if (window.NativeClient && window.NativeClient.onGetToken) { window.NativeClient.onGetToken(token); return; }
    if (window.webkit && window.webkit.messageHandlers && window.webkit.messageHandlers.captchaDidFinish) {
      window.webkit.messageHandlers.captchaDidFinish.postMessage({ data: token });
    }
  }
  function onCaptchaFail(){
    if (done) return; done = true;
    if (window.NativeClient && window.NativeClient.onError) { window.NativeClient.onError(); return; }
    if (window.webkit && window.webkit.messageHandlers && window.webkit.messageHandlers.captchaDidFinish) {
      window.webkit.messageHandlers.captchaDidFinish.postMessage({ error: 'fail' });
    }
  }
  window.onerror = function(){ onCaptchaFail(); };
  // captcha.js не загрузился (нет сети / блокировщик / недоступность Yandex) — не держим
  // пользователя в белом экране. Не трогаем кейс «виджет отрисован, юзер думает».
  setTimeout(function(){ if (typeof window.smartCaptcha === 'undefined') onCaptchaFail(); }, 12000);
</script>
<script src="https://smartcaptcha.cloud.yandex.ru/captcha.js" defer></script>
</head>
<body>
  <div class="wrap">
    <div class="smart-captcha" data-sitekey="$clientKey" data-hl="ru" data-callback="onCaptchaToken"></div>
  </div>
</body>
</html>
""".trimIndent()
