/*
 * A panel of three labelled text fields for direction, range and distance that keeps their integer
 * values in fields. The setters write both the stored value and the text. The getters return only
 * what was last stored, so typed text counts only after update_component has run.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

//---------------------------------------------
// 方向・角度・距離の入力パネル
class OkeSoftRangeEditPane
			extends Panel
			implements ActionListener,
				FocusListener,
				OkeSoftUpdateInputField {
	/**
	 * Cached values read by the getters; they lag behind the text fields until update_component
	 * runs.
	 */
	int direction;
	int range;
	int distance;

	OkeSoftRangeEditPane() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(layout);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		// Labels and fields are added alternately, so the text fields end up at component indexes
		// 1, 3 and 5, which the later methods rely on.
		makelabel(CarnageHack.resource.getString("direction"), layout, gbc);
		// REMAINDER ends the row after each field, giving one label and one field per row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		maketextfield("DIRECTION", layout, gbc);

		gbc.gridwidth = 1;
		makelabel(CarnageHack.resource.getString("range"), layout, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		maketextfield("RANGE", layout, gbc);

		gbc.gridwidth = 1;
		makelabel(CarnageHack.resource.getString("distance"), layout, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		maketextfield("DISTANCE", layout, gbc);
	}

	void makelabel(String s, GridBagLayout layout, GridBagConstraints gbc) {
		Label label = new Label(s);
		layout.setConstraints(label, gbc);
		this.add(label);
	}

	void maketextfield(String name, GridBagLayout layout,
				GridBagConstraints gbc) {
		TextField text = new TextField(5);
		text.addActionListener(this);
		text.addFocusListener(this);
		layout.setConstraints(text, gbc);
		this.add(text);
	}

	/**
	 * Parses each field into its value; empty or non-numeric text becomes 0 rather than keeping
	 * the old value.
	 */
	public void update_component() {
		TextField text = (TextField)this.getComponent(1);
		try {
			direction = Integer.parseInt(text.getText());
		}catch(NumberFormatException ex) {direction=0;}

		text = (TextField)this.getComponent(3);
		try {
			range = Integer.parseInt(text.getText());
		}catch(NumberFormatException ex) {range=0;}

		text = (TextField)this.getComponent(5);
		try {
			distance = Integer.parseInt(text.getText());
		}catch(NumberFormatException ex) {distance=0;}
	}

    public void actionPerformed(ActionEvent e) {
		// Pressing Enter in any field re-reads all three fields.
		update_component();
	}

	public void focusGained(FocusEvent e) {
		// Selects the whole text on focus, so typing replaces the old number.
		TextField text = (TextField)e.getComponent();
		text.selectAll();
	}

	public void focusLost(FocusEvent e) {}

	public void set_direction(int n) {
		direction = n;
		TextField text = (TextField)this.getComponent(1);
		text.setText(Integer.toString(direction));
	}

	public int get_direction() {
		return direction;
	}

	public void set_range(int n) {
		range = n;
		TextField text = (TextField)this.getComponent(3);
		text.setText(Integer.toString(range));
	}

	public int get_range() {
		return range;
	}

	public void set_distance(int n) {
		distance = n;
		TextField text = (TextField)this.getComponent(5);
		text.setText(Integer.toString(distance));
	}

	public int get_distance() {
		return distance;
	}
}
