// The pain area pickers' script (pain-specific.html, pain-unclear.html), called by PainAreaPickerFragment.
var platform = 'web';

function setPlatform(name) {
  platform = name;
}

// name: the gender, then the view: 'female-front', 'male-back', 'female-unclear'...
function showBody(name) {
  var parts = name.split('-');
  document.getElementById('gender').textContent = parts[0] === 'male' ? '\u2642' : '\u2640';
  var bodies = document.querySelectorAll('.body');
  for (var i = 0; i < bodies.length; i++) {
    bodies[i].style.display = bodies[i].id === parts[1] ? 'block' : 'none';
  }
}

// left and right: the hints shown on the viewer's left and right
function updateSideHints(left, right) {
  document.getElementById('hint-left').textContent = left;
  document.getElementById('hint-right').textContent = right;
}

function deselectAllSelectors() {
  var selectors = document.querySelectorAll('button.selected');
  for (var i = 0; i < selectors.length; i++) {
    selectors[i].classList.remove('selected');
  }
}

// area: a database name; 'none' matches no selector
function toggle(area) {
  var selectors = document.querySelectorAll('button[data-area="' + area + '"]');
  for (var i = 0; i < selectors.length; i++) {
    selectors[i].classList.toggle('selected');
  }
}

var buttons = document.querySelectorAll('button[data-area]');
for (var i = 0; i < buttons.length; i++) {
  buttons[i].addEventListener('click', function () {
    var area = this.getAttribute('data-area');
    deselectAllSelectors();
    toggle(area);
    if (platform === 'android') {
      android.selectPainArea(area);
    }
  });
}
