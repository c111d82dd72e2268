/*
 * Holds five arrays of three BranchHarmonyScorer slots each (sanHui, sanHe, shengDi, muDi, liuHe)
 * and either turns the scorers at one slot index into text or feeds all of them a JSON table. All
 * slots start null and the constructor fills none of them, so other code must assign them first.
 * Until then applyExceptionToStrength throws, and both text builders return an empty string.
 */
package app.bazi.combo;

import org.json.JSONArray;

public class ExceptionSummary {
    /**
     * Each array is read at indexes 0 to 2, the same bound applyExceptionToStrength loops over. An
     * index outside that range sends the text builders into their catch.
     */
    public BranchHarmonyScorer[] sanHuiScorers=new BranchHarmonyScorer[3];
    public BranchHarmonyScorer[] sanHeScorers=new BranchHarmonyScorer[3];
    public BranchHarmonyScorer[] shengDiScorers=new BranchHarmonyScorer[3];
    public BranchHarmonyScorer[] muDiScorers=new BranchHarmonyScorer[3];
    public BranchHarmonyScorer[] liuHeScorers=new BranchHarmonyScorer[3];

    public Double total = 1.0;

    /**
     * The pillars argument is not kept, and every scorer slot stays null.
     */
    public ExceptionSummary(String[] pillars){
    }

    public Double getTotal() {
        return total;
    }

    /**
     * A kind adds its harmony state's text only when that state is a true or a false combination.
     * A kind with neither adds nothing.
     */
    public String buildDescription(int index){
        String result="";
        // One null slot or a bad index throws inside the try, and the catch drops any text built
        // so far. The result is all of the matching states or an empty string.
        try {
            if(sanHuiScorers[index].getHarmonyState().isTrueCombo()||sanHuiScorers[index].getHarmonyState().isFalseCombo()){
                result+=""+sanHuiScorers[index].getHarmonyState().toString();
            }
            if(sanHeScorers[index].getHarmonyState().isTrueCombo()||sanHeScorers[index].getHarmonyState().isFalseCombo()){
                result+=sanHeScorers[index].getHarmonyState().toString();
            }
            if(shengDiScorers[index].getHarmonyState().isTrueCombo()||shengDiScorers[index].getHarmonyState().isFalseCombo()){
                result+=shengDiScorers[index].getHarmonyState().toString();
            }
            if(muDiScorers[index].getHarmonyState().isTrueCombo()||muDiScorers[index].getHarmonyState().isFalseCombo()){
                result+=muDiScorers[index].getHarmonyState().toString();
            }
            if(liuHeScorers[index].getHarmonyState().isTrueCombo()||liuHeScorers[index].getHarmonyState().isFalseCombo()){
                result+=liuHeScorers[index].getHarmonyState().toString();
            }
            return result;
        }catch (Exception err){
            err.toString();
            return "";
        }
    }
    public String buildExceptionText(int index){
        String result="";
        try {
            // Each kind can add two lines: the boost score labelled 月令 and the base score labelled
            // 日支, each only when it is above zero. For example, a sanHe boost of 2.0 with a base
            // of 0 adds just one line, ending 月令:2.0.
            if(this.sanHuiScorers[index].getBoostScore()>0){
                result+="例外-"+this.sanHuiScorers[index].getHarmonyState().getName()+"-月令:"+this.sanHuiScorers[index].getBoostScore()+"\n";
            }
            if(this.sanHuiScorers[index].getBaseScore()>0){
                result+="例外-"+this.sanHuiScorers[index].getHarmonyState().getName()+"-日支:"+this.sanHuiScorers[index].getBaseScore()+"\n";
            }
            if(this.sanHeScorers[index].getBoostScore()>0){
                result+="例外-"+this.sanHeScorers[index].getHarmonyState().getName()+"-月令:"+this.sanHeScorers[index].getBoostScore()+"\n";
            }
            if(this.sanHeScorers[index].getBaseScore()>0){
                result+="例外-"+this.sanHeScorers[index].getHarmonyState().getName()+"-日支:"+this.sanHeScorers[index].getBaseScore()+"\n";
            }
            if(this.shengDiScorers[index].getBoostScore()>0){
                result+="例外-"+this.shengDiScorers[index].getHarmonyState().getName()+"-月令:"+this.shengDiScorers[index].getBoostScore()+"\n";
            }
            if(this.shengDiScorers[index].getBaseScore()>0){
                result+="例外-"+this.shengDiScorers[index].getHarmonyState().getName()+"-日支:"+this.shengDiScorers[index].getBaseScore()+"\n";
            }
            if(this.muDiScorers[index].getBoostScore()>0){
                result+="例外-"+this.muDiScorers[index].getHarmonyState().getName()+"-月令:"+this.muDiScorers[index].getBoostScore()+"\n";
            }
            if(this.muDiScorers[index].getBaseScore()>0){
                result+="例外-"+this.muDiScorers[index].getHarmonyState().getName()+"-日支:"+this.muDiScorers[index].getBaseScore()+"\n";
            }
            // The liuHe lines put the name first and 例外 after the label, unlike the other four
            // kinds.
            if(this.liuHeScorers[index].getBoostScore()>0){
                result+=this.liuHeScorers[index].getHarmonyState().getName()+"-月令例外:"+this.liuHeScorers[index].getBoostScore()+"\n";
            }
            if(this.liuHeScorers[index].getBaseScore()>0){
                result+=this.liuHeScorers[index].getHarmonyState().getName()+"-日支例外:"+this.liuHeScorers[index].getBaseScore()+"\n";
            }
            return result;
        }catch (Exception err){
            err.toString();
            return "";
        }
    }
    /**
     * Calls applyJsonRules on all fifteen scorers, slot by slot. Nothing is caught here, so an
     * unset slot throws out of this method.
     */
    public void applyExceptionToStrength(JSONArray almanacTable){
        for (int i = 0; i < 3; i++) {
            this.sanHuiScorers[i].applyJsonRules(almanacTable);
            this.sanHeScorers[i].applyJsonRules(almanacTable);
            this.shengDiScorers[i].applyJsonRules(almanacTable);
            this.muDiScorers[i].applyJsonRules(almanacTable);
            this.liuHeScorers[i].applyJsonRules(almanacTable);
        }
    }
}
