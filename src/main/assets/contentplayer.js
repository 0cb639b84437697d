// Injected into every content page by PlayerWebViewClient. It routes image, video and search
// links of the page to the native screens through the "app" bridge (ContentPlayerFragment's
// NativeBridge: openNativeImage, openNativeVideo, openNativeSearch).
(function () {
    if (window.contentPlayerInstalled || !window.app) {
        return;
    }
    window.contentPlayerInstalled = true;

    function closest(element, test) {
        while (element && element !== document) {
            if (test(element)) {
                return element;
            }
            element = element.parentNode;
        }
        return null;
    }

    document.addEventListener('click', function (event) {
        var target = event.target;

        // Images open in the native full-screen image view.
        var image = closest(target, function (el) { return el.tagName === 'IMG'; });
        if (image) {
            var imageUrl = image.getAttribute('data-fullsize-src') || image.src;
            if (imageUrl) {
                event.preventDefault();
                window.app.openNativeImage(imageUrl, image.id || '');
                return;
            }
        }

        var link = closest(target, function (el) { return el.tagName === 'A'; });
        if (!link) {
            return;
        }
        var href = link.getAttribute('href') || '';

        // Video links open in the native player.
        if (/\.mp4(\?|#|$)/i.test(href)) {
            event.preventDefault();
            window.app.openNativeVideo(link.href);
            return;
        }

        // Search links ("#!/search/<term>/...") open the native search screen.
        var searchIndex = href.indexOf('search/');
        if (searchIndex !== -1) {
            event.preventDefault();
            window.app.openNativeSearch(href.substring(searchIndex));
        }
    }, true);

    // Called by ContentPlayerFragment.onPause; hides any interstitial overlay the page shows.
    if (typeof window.hideInterstitial !== 'function') {
        window.hideInterstitial = function () {
            var overlays = document.querySelectorAll('.interstitial');
            for (var i = 0; i < overlays.length; i++) {
                overlays[i].style.display = 'none';
            }
        };
    }
})();
