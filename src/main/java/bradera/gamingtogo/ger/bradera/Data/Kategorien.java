/*
 * Game categories, each bundling two string resource ids and the raw text file that DataClass
 * loads its lines from.
 */
package bradera.gamingtogo.ger.bradera.Data;

import bradera.gamingtogo.ger.bradera.R;

public enum Kategorien {
    AUSTEILEN(R.string.AUSTEILEN, R.string.austeilen, R.raw.austeilen),
    GESTAENDNIS(R.string.GESTAENDNIS, R.string.gestaendnis, R.raw.gestaendnis),
    LUCKNUMBER(R.string.LUCKNUMBER, R.string.glückszahl, R.raw.lucknumber),
    REGEL(R.string.REGEL, R.string.Regel, R.raw.regel),
    SHOTTIME(R.string.SHOTTIME, R.string.Shottime, R.raw.shottime),
    SPIEL(R.string.SPIEL, R.string.Spiel, R.raw.spiel),
    /**
     * ZUFALL has no file, so DataClass never loads a list for it, and it uses one string for both
     * id and name.
     */
    ZUFALL(R.string.ZUFALL, R.string.ZUFALL, null);


    private Integer id;
    private Integer name;
    private Integer fileId;

    Kategorien(Integer id, Integer name, Integer fileId) {
        this.id = id;
        this.name = name;
        this.fileId = fileId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getName() {
        return name;
    }

    public Integer getFileId() {
        return fileId;
    }
}
