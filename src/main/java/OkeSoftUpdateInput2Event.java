/**
 * Fans one update out to two fields: update_component refreshes the first field and then the
 * second, always in that order.
 */
class OkeSoftUpdateInput2Event implements OkeSoftUpdateInputField {

  OkeSoftUpdateInputField ifield1, ifield2;

  OkeSoftUpdateInput2Event(OkeSoftUpdateInputField if1, OkeSoftUpdateInputField if2) {
    ifield1 = if1;
    ifield2 = if2;
  }

  public void update_component() {
    ifield1.update_component();
    ifield2.update_component();
  }
}
