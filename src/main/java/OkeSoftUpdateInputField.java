/**
 * Callback with one method, update_component, for refreshing an input component.
 */
interface OkeSoftUpdateInputField {

  public void update_component();

}
