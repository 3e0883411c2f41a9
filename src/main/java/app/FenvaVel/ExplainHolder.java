/*
 * Holds a reference to the charge explanation screen and nothing else.
 */
package app.FenvaVel;

final class ExplainHolder {
    final ChargeExplain owner;

    ExplainHolder(ChargeExplain owner){
		this.owner = owner;
    }
}
