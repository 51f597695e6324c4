/*
 * Lists the selectable categories, each with a drawable for the normal and the pressed button
 * state; MainActivity.selector turns the pair into a button background.
 */
package bradera.gamingtogo.ger.bradera;

enum Kategorie {

    SPIEL(R.drawable.button_spiel, R.drawable.button_spiel),
    AUSTEILEN(R.drawable.button_austeilen, R.drawable.button_austeilen),
    GESTAENDNIS(R.drawable.button_gestaendnis, R.drawable.button_gestaendnis),
    LUCKNUMBER(R.drawable.button_glueckszahl, R.drawable.button_glueckszahl),
    REGEL(R.drawable.button_rule, R.drawable.button_rule),
    SHOTTIME(R.drawable.button_shots, R.drawable.button_shots),
    ZUFALL(R.drawable.button_zufall, R.drawable.button_zufall);

    /**
     * Both are drawable resource ids; every constant passes the same id twice, so the pressed look
     * equals the normal one.
     */
    private int normal_image, pressed_image;

    Kategorie(int normal_image, int pressed_image) {
        this.normal_image = normal_image;
        this.pressed_image = pressed_image;
    }

    public int getNormal_image() {
        return normal_image;
    }

    public int getPressed_image() {
        return pressed_image;
    }
}
