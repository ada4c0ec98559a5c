<#-- Page to confirm the deletion of the UDP feed in the model, through the driver's REST service. -->
<!DOCTYPE html>
<html lang="${locale.toLanguageTag()}" dir="${direction}">
<head>
<meta charset="UTF-8">
<title>UDP feed</title>
</head>
<body>
<p>Delete the feed ${feed.name}?</p>
<p><button id="delete">Delete</button> <span id="result"></span></p>
<script>
document.getElementById('delete').addEventListener('click', function () {
  fetch('/restservices/v1/video-server/feed-driver/udp-feed-driver/feed/${feed.id}', {method: 'DELETE'})
    .then(function (response) {
      document.getElementById('result').textContent = response.ok ? 'Deleted' : 'Could not delete the feed';
    });
});
</script>
</body>
</html>
