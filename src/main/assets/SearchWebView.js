// Inlined into the head of every chapter page. The reader calls these functions by name through
// javascript: URLs, and they report back through the HTMLOUT bridge.

// The page markup after the last change, which the reader hands back through HTMLOUT.showHTML.
var out2 = '';

// Highlight colours by number: 1 yellow, 2 cyan, 3 turquoise, 4 fuchsia, 5 pink, 6 green, 7 grey.
var MyApp_HighlightColors = ['', '#FFFF00', '#00FFFF', '#40E0D0', '#FF00FF', '#FFC0CB', '#90EE90', '#C0C0C0'];

var MyApp_SearchResultCount = 0;

function MyApp_Root() {
	return document.getElementById('iKitabReaderDiv') || document.body;
}

// The chapter's elements in document order, leaving out the highlight spans added here, so a
// stored node number keeps pointing at the same element after other highlights are added.
function MyApp_Elements() {
	var all = MyApp_Root().getElementsByTagName('*');
	var list = [MyApp_Root()];
	for (var i = 0; i < all.length; i++) {
		if (all[i].className != 'MyAppHighlight' && all[i].className != 'MyAppSearchHighlight') {
			list.push(all[i]);
		}
	}
	return list;
}

// Wraps length characters of text node node, starting at start, in a span of the given class and
// background colour, and returns the span.
function MyApp_Wrap(node, start, length, className, color) {
	var range = document.createRange();
	range.setStart(node, start);
	range.setEnd(node, start + length);
	var span = document.createElement('span');
	span.className = className;
	span.style.backgroundColor = color;
	range.surroundContents(span);
	return span;
}

// Marks every occurrence of keyword in the chapter, ignoring case.
function MyApp_HighlightAllOccurencesOfString(keyword) {
	MyApp_RemoveAllHighlights();
	MyApp_SearchResultCount = 0;
	if (!keyword) {
		return;
	}
	var key = keyword.toLowerCase();
	var walker = document.createTreeWalker(MyApp_Root(), NodeFilter.SHOW_TEXT, null, false);
	var nodes = [];
	while (walker.nextNode()) {
		nodes.push(walker.currentNode);
	}
	for (var i = 0; i < nodes.length; i++) {
		var node = nodes[i];
		var index = node.nodeValue.toLowerCase().indexOf(key);
		while (index > -1) {
			var span = MyApp_Wrap(node, index, key.length, 'MyAppSearchHighlight', '#FFFF00');
			MyApp_SearchResultCount++;
			node = span.nextSibling;
			if (!node || node.nodeType != 3) {
				break;
			}
			index = node.nodeValue.toLowerCase().indexOf(key);
		}
	}
	if (window.HTMLOUT) {
		window.HTMLOUT.MyApp_HighlightAllOccurencesOfString(keyword);
	}
}

// Removes the search marks and puts the text back as it was.
function MyApp_RemoveAllHighlights() {
	var spans = document.getElementsByClassName('MyAppSearchHighlight');
	while (spans.length > 0) {
		var span = spans[0];
		var parent = span.parentNode;
		while (span.firstChild) {
			parent.insertBefore(span.firstChild, span);
		}
		parent.removeChild(span);
		parent.normalize();
	}
}

// Highlights the selected text with colour number color and reports "node,colour" to the reader,
// which stores it; node is the number of the element holding the selection.
function MyApp_HighlightThisOccurenceOfString(color) {
	var selection = window.getSelection();
	if (!selection || selection.rangeCount == 0 || selection.isCollapsed) {
		return;
	}
	var range = selection.getRangeAt(0);
	var element = range.startContainer.nodeType == 3 ? range.startContainer.parentNode : range.startContainer;
	while (element.className == 'MyAppHighlight' || element.className == 'MyAppSearchHighlight') {
		element = element.parentNode;
	}
	var node = MyApp_Elements().indexOf(element);
	var span = document.createElement('span');
	span.className = 'MyAppHighlight';
	span.style.backgroundColor = MyApp_HighlightColors[color];
	span.appendChild(range.extractContents());
	range.insertNode(span);
	selection.removeAllRanges();
	out2 = document.documentElement.innerHTML;
	if (window.HTMLOUT && node > -1) {
		window.HTMLOUT.saveNodeNumber(node + ',' + color);
	}
}

// Highlights again, after a chapter load, the stored text of element number node, searching from
// character offset; color is the colour number.
function reHighlightWhatWasHighlighted(node, offset, color, text) {
	var element = MyApp_Elements()[parseInt(node, 10)];
	if (!element || !text) {
		return;
	}
	var walker = document.createTreeWalker(element, NodeFilter.SHOW_TEXT, null, false);
	var skip = parseInt(offset, 10) || 0;
	while (walker.nextNode()) {
		var textNode = walker.currentNode;
		var index = textNode.nodeValue.indexOf(text, skip);
		if (index > -1) {
			MyApp_Wrap(textNode, index, text.length, 'MyAppHighlight', MyApp_HighlightColors[parseInt(color, 10)]);
			break;
		}
		skip = Math.max(0, skip - textNode.nodeValue.length);
	}
	out2 = document.documentElement.innerHTML;
}

// Light text on a black page.
function makeNightMode() {
	document.body.style.backgroundColor = '#000000';
	document.body.style.color = '#FFFFFF';
	out2 = document.documentElement.innerHTML;
}

// Back to the page's own colours.
function makeDayMode() {
	document.body.style.backgroundColor = '';
	document.body.style.color = '';
	out2 = document.documentElement.innerHTML;
}

// Text selection. BTWebView calls android.selection.* through javascript: URLs with points in page
// pixels of the visible area, and hears back through the TextSelection bridge: selectionChanged
// gets the selected range, its text, its box in content pixels (where the handles go) and its box
// in visible-area pixels (where the menu goes).
var android = window.android || {};
android.selection = {
	touchX: 0,
	touchY: 0,

	startTouch: function (x, y) {
		android.selection.touchX = x;
		android.selection.touchY = y;
	},

	// Selects the word under the point last pressed.
	longTouch: function () {
		var range = document.caretRangeFromPoint(android.selection.touchX, android.selection.touchY);
		if (!range || range.startContainer.nodeType != 3) {
			return;
		}
		var text = range.startContainer.nodeValue;
		var start = range.startOffset;
		var end = range.startOffset;
		while (start > 0 && text.charAt(start - 1).trim() != '') {
			start--;
		}
		while (end < text.length && text.charAt(end).trim() != '') {
			end++;
		}
		if (start == end) {
			return;
		}
		range.setStart(range.startContainer, start);
		range.setEnd(range.startContainer, end);
		var selection = window.getSelection();
		selection.removeAllRanges();
		selection.addRange(range);
		window.TextSelection.startSelectionMode();
		android.selection.report();
	},

	setStartPos: function (x, y) {
		android.selection.moveEdge(x, y, true);
	},

	setEndPos: function (x, y) {
		android.selection.moveEdge(x, y, false);
	},

	// Moves one edge of the selection to the point; the other edge stays, whichever comes first.
	moveEdge: function (x, y, isStart) {
		var selection = window.getSelection();
		var caret = document.caretRangeFromPoint(x, y);
		if (!caret || selection.rangeCount == 0) {
			return;
		}
		var range = selection.getRangeAt(0);
		var other = range.cloneRange();
		other.collapse(!isStart);
		if (caret.compareBoundaryPoints(Range.START_TO_START, other) < 0) {
			range.setStart(caret.startContainer, caret.startOffset);
			range.setEnd(other.startContainer, other.startOffset);
		} else {
			range.setStart(other.startContainer, other.startOffset);
			range.setEnd(caret.startContainer, caret.startOffset);
		}
		selection.removeAllRanges();
		selection.addRange(range);
		android.selection.report();
	},

	clearSelection: function () {
		window.getSelection().removeAllRanges();
	},

	report: function () {
		try {
			var selection = window.getSelection();
			if (selection.rangeCount == 0) {
				return;
			}
			var range = selection.getRangeAt(0);
			var box = range.getBoundingClientRect();
			var menu = {left: Math.round(box.left), top: Math.round(box.top), right: Math.round(box.right), bottom: Math.round(box.bottom)};
			var handles = {left: menu.left + window.scrollX, top: menu.top + window.scrollY,
				right: menu.right + window.scrollX, bottom: menu.bottom + window.scrollY};
			window.TextSelection.setContentWidth(document.documentElement.scrollWidth);
			window.TextSelection.selectionChanged(range.startOffset + '-' + range.endOffset, selection.toString(),
				JSON.stringify(handles), JSON.stringify(menu));
		} catch (e) {
			window.TextSelection.jsError(e.message);
		}
	}
};
