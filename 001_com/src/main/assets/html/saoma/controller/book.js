/* Book pages: asks the app to fill book/book.html for this code (push) and opens the result. */
function openBook() {
  location.href = "http://client[push]jscallback[bookResult]";
}
