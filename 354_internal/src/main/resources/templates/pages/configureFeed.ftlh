<#-- Page to create a UDP feed, or with "feed" in the model to update it, through the driver's REST service. -->
<!DOCTYPE html>
<html lang="${locale.toLanguageTag()}" dir="${direction}">
<head>
<meta charset="UTF-8">
<title>UDP feed</title>
</head>
<body>
<form id="feed-form">
  <input type="hidden" name="id" value="${(feed.id)!}">
  <p><label>Name <input name="name" value="${(feed.name)!}" required></label></p>
  <p><label>Multicast <input type="checkbox" name="multicastEnabled" value="true"<#if (feed.multicastEnabled)!false> checked</#if>></label></p>
  <p><label>Multicast group or host <input name="multicastGroup" value="${(feed.multicastGroup)!}"></label></p>
  <p><label>Port <input type="number" name="port" min="1" max="65535" value="${(feed.port?c)!}" required></label></p>
  <p><label>Network interface <select name="networkInterface">
    <option value="${networkInterfaceAll}">All network interfaces</option>
    <#list networkInterfaces as nic>
    <option value="${nic.name}"<#if (feed.networkInterface)! == nic.name> selected</#if>>${nic.displayName}</option>
    </#list>
    <#if feed?? && !(isNetworkInterfaceFound!true) && feed.networkInterface?? && feed.networkInterface != networkInterfaceAll>
    <option value="${feed.networkInterface}" selected>${feed.networkInterface}</option>
    </#if>
  </select></label></p>
  <p><label>Transcoding <select name="transcoding">
    <#list ["AUTO", "ENABLE", "DISABLE"] as transcoding>
    <option<#if ((feed.transcoding)!"AUTO")?string == transcoding> selected</#if>>${transcoding}</option>
    </#list>
  </select></label></p>
  <p><button type="submit">Save</button> <span id="result"></span></p>
</form>
<script>
document.getElementById('feed-form').addEventListener('submit', function (event) {
  event.preventDefault();
  var form = new URLSearchParams(new FormData(event.target));
  var id = form.get('id');
  form.delete('id');
  if (!form.has('multicastEnabled')) {
    form.set('multicastEnabled', 'false');
  }
  fetch('/restservices/v1/video-server/feed-driver/udp-feed-driver/feed/' + id, {method: id ? 'PUT' : 'POST', body: form})
    .then(function (response) {
      document.getElementById('result').textContent = response.ok ? 'Saved' : 'Could not save the feed';
    });
});
</script>
</body>
</html>
