/*
 * Carries an edited result text, an optional source text and three flags. Only the three-argument
 * constructor sets openingStatement and source; the one-argument form leaves source null and
 * openingStatement false. The phrases and spaceOptimization flags stay false until their setters
 * are called.
 */
package com.raltevo.translatordevice.home.event;

public class EditResultEvent {

    public String result;
    public String source;
    private boolean openingStatement;
    private boolean phrases;
    private boolean spaceOptimization;

    public EditResultEvent(String result) {
        this.result = result;
    }

    public EditResultEvent(String result, boolean openingStatement, String source) {
        this.result = result;
        this.openingStatement = openingStatement;
        this.source = source;
    }

    public boolean isOpeningStatement() {
        return openingStatement;
    }

    public boolean isPhrases() {
        return phrases;
    }

    public void setPhrases(boolean phrases) {
        this.phrases = phrases;
    }

    public boolean isSpaceOptimization() {
        return spaceOptimization;
    }

    public void setSpaceOptimization(boolean spaceOptimization) {
        this.spaceOptimization = spaceOptimization;
    }
}
