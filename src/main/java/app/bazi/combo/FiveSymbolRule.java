/*
 * Scores harmony patterns over four pillars plus one extra entry, extraText, reading each as a
 * first and a second character. computeScore tries patterns in order. A pattern that includes
 * extraText's second character must pass five checks: the character-presence test, checkPlacement,
 * checkSymbols, checkRepeats and an allowed-branch test on pillars[1]. The first pattern that
 * passes all of them takes a scoreTable value and ends the loop. The checks write type, name,
 * codes, indices and combo flags into the shared harmonyState.
 */
package app.bazi.combo;

import almanac.BaziUtil;
import app.bazi.star.BaziTables;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FiveSymbolRule extends BranchHarmonyScorer {

	public String dataName = "WangshuaiDizhiHuiheDayunData";
	public FiveSymbolRule(String kindName, String[] pillars,int scoreTotal,String bz,boolean isDayun) {
		super(kindName, pillars,scoreTotal,bz,isDayun);
	}
	/**
	 * Only a pattern character for which checkBanned returns false gets the adjacency test; every
	 * other character is skipped.
	 */
	public final boolean checkSymbols(int i) {
		String pattern=patterns[i]	;
		char[] ptn=pattern.toCharArray();
		if(pattern=="") return true;
		String [] symbols = new String[5];
		for(int k=0;k<5;k++) {
			if(k<4) symbols[k]=pillars[k];
			else symbols[k]=extraText;
		}
		for(int k=0;k<ptn.length;k++) {
			if(checkBanned(String.valueOf(ptn[k]),i)){
				continue;
			}else if(!checkAdjacent(String.valueOf(ptn[k]),i)) {
				return false;
			}
				
		}
		return true;
	}
	/**
	 * Each pillar whose full two characters equal preferredStems[i] must clear checkPairConflict;
	 * a pattern with no such pillar passes.
	 */
	public final boolean checkRepeats(int i) {
		String pattern=patterns[i]	;
		char[] ptn=pattern.toCharArray();
		String stem=preferredStems[i];
		if(stem=="")return true;
		for(int j=0;j<pillars.length;j++) {
			if(stem.equals(pillars[j])) {
				boolean flag=checkPairConflict(j,i);
				if(!flag)
				{
					return false;
				}
					
			}
		}
		return true;
	}
	/**
	 * Fails when ch, joined with a neighbouring pillar's second character, is an anagram of
	 * conflictBranches[i] according to BaziUtil.isAnagram. For example, with ch in pillars[1] and
	 * second characters A, B, C, D, the pairs are BA and BC. The last pillar holding ch sets idx;
	 * if no pillar holds it, no pairs are built and the check passes.
	 */
	public final boolean checkAdjacent(String ch,int i) {
		String cb=conflictBranches[i];
		String [] adj = new String[]{};
		int idx = -1;
		for(int k=0;k<4;k++) {
			if(pillars[k].substring(1, 2).equals(ch)) {
				idx=k;
			}
		}
		//与相邻柱的地支组合
		if(idx==0) {
			adj=new String[] {ch+pillars[1].substring(1, 2)};
		}else if(idx==1) {
			adj=new String[] {ch+pillars[0].substring(1, 2),ch+pillars[2].substring(1, 2)};
		}else if(idx==2) {
			adj=new String[] {ch+pillars[1].substring(1, 2),ch+pillars[3].substring(1, 2)};
		}else if(idx==3) {
			adj=new String[] {ch+pillars[2].substring(1, 2)};
		}
		for(int j=0;j<adj.length;j++) {
			if(BaziUtil.isAnagram(cb, adj[j]))
			{
				return false;
			}
				
		}
		return true;
	}

	@Override
	public double computeScore() {
		String log="计算分数";
		log+=kind+extraText;
        //校验规则
        for(int i =0;i<patterns.length;i++) {
        	String branches = pillars[0].substring(1,2)+pillars[1].substring(1,2)+pillars[2].substring(1,2)+pillars[3].substring(1,2)+extraText.substring(1,2);
    		//条件1校验 (是否包含全部必要地支)
    		if(patterns[i].contains(extraText.substring(1, 2)))
    		{
    			// Patterns without extraText's second character never reach here, so
    			// harmonyState's type and name come from the last pattern that did.
    			boolean isMatch=BaziUtil.containsAllChars(branches, patterns[i]);
    			harmonyState.setType(kind);
    			harmonyState.setName(patterns[i]);
    			if(!isMatch) {
    				log=branches+log+"index_"+i+"_条件1不满足";
    				continue;
    			}	
    		
    			//校验条件 2 命式位置是否满足
    			harmonyState.setFalseCombo(true);
    			// falseCombo was set just above and stays true if this or a later condition fails. Only
    			// taking a score clears it.
    			if(!checkPlacement(i)) {
    				log=log+"index_"+i+"_条件2不满足";
    				continue;
    			}
    			
    			if(!checkSymbols(i)) {
    				log+="index_"+i+"_条件3不满足";
    				continue;
    			}
    			
    			if(!checkRepeats(i)) {
    				log=log+"index_"+i+"_条件4不满足";
    				continue;
    			}
    			
    			
    			// Condition 5 accepts when allowedBranches[i] is empty or holds pillars[1]'s
    			// second character.
    			if(allowedBranches[i].contains(pillars[1].substring(1, 2))||allowedBranches[i].equals("")) {
    				// The scoreTable column is the position in BaziTables.stems of extraText's
    				// first character when enabled, and of dayStem otherwise. A match at position
    				// 3 returns scoreTable[i][3] and turns the false combo into a true one.
    				for(int j=0;j<BaziTables.stems.length;j++) {
    					if(enabled) {
    						if(BaziTables.stems[j].equals(extraText.substring(0, 1)))
    						{
    							log+="index_"+i+"_"+"得分："+scoreTable[i][j]+"|"+BaziTables.stems[j];
    							score=this.scoreTable[i][j];
    							harmonyState.setTrueCombo(true);
    							harmonyState.setFalseCombo(false);
    							return score;
    						}
    					}else {
    						if(BaziTables.stems[j].equals(enabled?extraText.substring(0,1):dayStem)) {
    							log+="index_"+i+"_"+"得分："+scoreTable[i][j]+"|"+BaziTables.stems[j];
    							score=this.scoreTable[i][j];
    							harmonyState.setTrueCombo(true);
    							harmonyState.setFalseCombo(false);
    							return score;
    						}
    					}
    				}
    				// No stem matched, so the score field is returned as it stood, falseCombo
    				// stays true and later patterns are not tried.
    				return score;
    			}else {
    				log+="index_"+i+"_条件5不满足";
    				continue;
    			}
    		}
        }
		return score;
	}



	/**
	 * Returns false only when three things hold: allowedStems[i] contains extraText's first
	 * character, some pillar starts with that same character, and ch equals extraText's second
	 * character. Otherwise it returns true and checkSymbols skips ch.
	 */
	public final boolean checkBanned(String ch,int i) {
		if(allowedStems[i].contains(extraText.substring(0, 1))) {
			for(int k=0;k<4;k++) {
				if(pillars[k].substring(0,1).equals(extraText.substring(0,1)))
				{
					if(ch.equals(extraText.substring(1,2)))
					{
						return false;
					}
				}
			}			
		}

		return true;
		
	}
	/**
	 * Fails if a neighbouring pillar, compared as a whole string, equals an entry of
	 * forbiddenSecondary[i] split on "、". An index outside 0..3 passes.
	 */
	public final boolean checkPairConflict(int index,int i) {		
		String[] banList = forbiddenSecondary[i].split("、");
		String targetBranch[]= new String[] {""};
		if(index==0)
		{
			targetBranch= new String[] {pillars[1]};
		}
		else if (index==1)
		{
			targetBranch= new String[] {pillars[0],pillars[2]};
		}
		else if(index==2) {
			targetBranch= new String[] {pillars[1],pillars[3]};
		}	
		else if(index==3) {
			targetBranch= new String[] {pillars[2]};
		}	
		else return true;
		
		//检验相邻柱的干支是否在禁用列表中
		Arrays.toString(targetBranch);
		String si=index+"";
		String ri=i+"";

		for(int k=0;k<targetBranch.length;k++) {
			for(int bl=0;bl<banList.length;bl++) {
				if(targetBranch[k].equals(banList[bl]))
					{
					return false;
					}
			}
					
		}

		return true;
	}
	/**
	 * Finds the first symbol whose second character is in the pattern and whose first character
	 * appears in allowedStems. extraText is accepted directly; a pillar is accepted only if none
	 * of its neighbours occurs as a substring of forbiddenStems. The accepted index goes to codes,
	 * and the indices array goes to harmonyState.
	 */
	public final boolean checkPlacement(int iJi) {
		String ptn = patterns[iJi];
		String allowed = allowedStems[iJi];
		String banned = forbiddenStems[iJi];
		
		if(banned=="")return true;
		String [] symbols = new String[5];
		for(int i=0;i<5;i++) {
			if(i<4) symbols[i]=pillars[i];
			else symbols[i]=extraText;
		}
		char[] chars = ptn.toCharArray();
		int indices[] = new int[chars.length];
		String[] allowList = allowed.split("、");
		List<Integer> symbolIds = new ArrayList<Integer>();
		for(int i=0;i<chars.length;i++) {
			for(int j=0;j<symbols.length;j++) {
				if((String.valueOf(chars[i])).equals(symbols[j].substring(1,2))) {
					indices[i]=j;
					if(allowed.contains(symbols[j].substring(0,1)))
					{
						if(j==4) {
							symbolIds.add(j);
							harmonyState.setCodes(symbolIds);
							harmonyState.setIndices(indices);
							return true;
						}else {
							//四柱干支须检查相邻柱是否被禁
							boolean flag=false;
							if(j==0) {
								if(!banned.contains(pillars[1])) 
									flag=true;
							}else if(j==1) {
								if((!banned.contains(pillars[0]))&&(!banned.contains(pillars[2])))
									flag=true;
							}else if(j==2) {
								if((!banned.contains(pillars[1]))&&(!banned.contains(pillars[3])))
									flag=true;
							}
							else if(j==3) {
								if(!banned.contains(pillars[2]))
									flag=true;						
							}
							if(flag) {
								symbolIds.add(j);
								harmonyState.setCodes(symbolIds);
								harmonyState.setIndices(indices);
								return true;
							}
						}
					}		
				}
			}
		}
		return false;
	}
}
