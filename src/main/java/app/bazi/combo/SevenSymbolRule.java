/*
 * Scores harmony patterns over four pillars plus three extra entries, extraText, extraText2 and
 * extraText3, reading each as a first and a second character. computeScore considers only patterns
 * containing extraText3's second character. Each such pattern runs through the presence test,
 * checkPlacement, checkSymbols, checkRepeats and the pillars[1] branch test, and each failure is
 * logged through Logger.logVerbose. The first pattern that clears all five returns a scoreTable
 * value chosen by extraText3's first character or by dayStem. Every check records its findings on
 * the shared harmonyState.
 */
package app.bazi.combo;

import almanac.BaziUtil;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import java.util.ArrayList;
import java.util.List;

public class SevenSymbolRule extends BranchHarmonyScorer {

	public SevenSymbolRule(String kindName, String[] pillars,int score,String bz,boolean enabled,String extraText,String extraText2) {
		super(kindName, pillars,score,bz,enabled,extraText,extraText2);
	}
	/**
	 * A pattern character goes to checkAdjacent only when checkBanned returns false for it. That
	 * can happen for the second character of any of the three extra entries.
	 */
	public final boolean checkSymbols(int i) {
		String pattern=patterns[i]	;
		char[] ptn=pattern.toCharArray();
		if(pattern=="") return true;
		String [] symbols = new String[7];
		for(int k=0;k<7;k++) {
			if(k<4) symbols[k]=pillars[k];
			else if(k==4)symbols[k]=extraText;
			else if(k==5)symbols[k]=extraText2;
			else if(k==6)symbols[k]=extraText3;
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
	 * Pairs ch with the second character of each pillar next to the last pillar holding ch; for
	 * example, pillars[3] pairs only with pillars[2]. It fails if any pair is an anagram of
	 * conflictBranches[i]. Only the four pillars are searched, and a ch found in none of them
	 * passes.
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
        //校验规则
        for(int i =0;i<patterns.length;i++) {
        	// Gives extraText two characters when this comparison finds it empty, so the
        	// substring(1,2) calls below and in checkBanned have a second character to read.
        	if(extraText=="")extraText="无无";
        	// Type and name are set before the gate for every pattern. They end up describing the
        	// pattern that returned a score, or else the last pattern tried.
        	harmonyState.setType(kind);
			harmonyState.setName(patterns[i]);
        	String branches = pillars[0].substring(1,2)+pillars[1].substring(1,2)+pillars[2].substring(1,2)+pillars[3].substring(1,2)+extraText.substring(1,2)+extraText2.substring(1,2)+extraText3.substring(1,2);
    		//条件1校验 (是否包含全部必要地支)
    		if(patterns[i].contains(extraText3.substring(1, 2)))
    		{
    			
    			boolean isMatch=BaziUtil.containsAllChars(branches, patterns[i]);
    			if(!isMatch) {
    				Logger.logVerbose(kind, branches+"index_"+i+"_条件1不满足");
    				continue;
    			}	
    		
    			//校验条件 2 命式位置是否满足
    			harmonyState.setFalseCombo(true);
    			// falseCombo was set just above and stays true if this or a later condition fails. Only
    			// taking a score clears it.
    			if(!checkPlacement(i)) {
    				Logger.logVerbose(kind, "index_"+i+"_条件2不满足");
    				continue;
    			}
    			
    			if(!checkSymbols(i)) {
    				Logger.logVerbose(kind, "index_"+i+"_条件3不满足");
    				continue;
    			}
    			
    			if(!checkRepeats(i)) {
    				Logger.logVerbose(kind, "index_"+i+"_条件4不满足");
    				continue;
    			}
    			
    			
    			// Condition 5 accepts when allowedBranches[i] is empty or holds pillars[1]'s
    			// second character.
    			if(allowedBranches[i].contains(pillars[1].substring(1, 2))||allowedBranches[i].equals("")) {
    				{
	    				// The column j is where extraText3's first character sits in
	    				// BaziTables.stems when enabled, and where dayStem sits otherwise. For
	    				// example, j = 5 returns scoreTable[i][5] and swaps falseCombo for
	    				// trueCombo.
	    				for(int j=0;j<BaziTables.stems.length;j++) {
		    				if(enabled) {
		    					if(BaziTables.stems[j].equals(extraText3.substring(0, 1)))
		    					{
			    					Logger.logVerbose(kind, "index_"+i+"_"+"得分："+scoreTable[i][j]+"|"+BaziTables.stems[j]);
			    					score=this.scoreTable[i][j];
			    					harmonyState.setTrueCombo(true);
			    					harmonyState.setFalseCombo(false);
			    					return score;
		    					}
	    					}
		    				else {
		    					// enabled is false on this branch, so the ternary always compares
		    					// against dayStem.
		    					if(BaziTables.stems[j].equals(enabled?extraText3.substring(0,1):dayStem)) {
		    						Logger.logVerbose(kind, "index_"+i+"_"+"得分："+scoreTable[i][j]+"|"+BaziTables.stems[j]);
		    						score=this.scoreTable[i][j];
		    						harmonyState.setTrueCombo(true);
	    							harmonyState.setFalseCombo(false);
		    						return score;
			    				}
		    				}				
	    				}		
    				}				
    				// Without a stem match, the old score is returned, falseCombo stays set and no
    				// later pattern is tried.
    				return score;
    			}else {
    				Logger.logVerbose(kind, "index_"+i+"_条件5不满足");
    				continue;
    			}
    		}
        }
		return score;
	}

	/**
	 * Runs the same test for extraText, extraText2 and extraText3 in turn. ch is flagged when
	 * allowedStems[i] contains the entry's first character, a pillar starts with that character,
	 * and ch equals the entry's second character. The first hit returns false.
	 */
	public final boolean checkBanned(String ch,int i) {
		String allowed=allowedStems[i];
		if(allowed.contains(extraText.substring(0, 1))) {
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
		if(allowed.contains(extraText2.substring(0, 1))) {
			for(int k=0;k<4;k++) {
				if(pillars[k].substring(0,1).equals(extraText2.substring(0,1)))
				{
					if(ch.equals(extraText2.substring(1,2)))
					{
						return false;
					}
				}
			}			
		}
		if(allowed.contains(extraText3.substring(0, 1))) {
			for(int k=0;k<4;k++) {
				if(pillars[k].substring(0,1).equals(extraText3.substring(0,1)))
				{
					if(ch.equals(extraText3.substring(1,2)))
					{
						return false;
					}
				}
			}			
		}
		return true;
	}
	/**
	 * Fails if any neighbouring pillar, as a whole string, equals one of the "、"-separated entries
	 * of forbiddenSecondary[i]; for example, index 2 checks pillars[1] and pillars[3]. Indexes
	 * outside 0..3 pass.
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
	 * The first symbol that matches a pattern character and has a first character in allowedStems
	 * settles placement. Its index, together with the indices array, goes to harmonyState.
	 */
	public final boolean checkPlacement(int iJi) {
		String ptn = patterns[iJi];
		String allowed = allowedStems[iJi];
		String banned = forbiddenStems[iJi];
		
		if(banned=="")return true;
		String [] symbols = new String[7];
		for(int i=0;i<7;i++) {
			if(i<4) symbols[i]=pillars[i];
			else if(i==4)symbols[i]=extraText;
			else if(i==5)symbols[i]=extraText2;
			else if(i==6)symbols[i]=extraText3;
		}
		char[] chars = ptn.toCharArray();
		int indices[] = new int[chars.length];
		String[] allowList = allowed.split("、");
		List<Integer> symbolIds = new ArrayList<Integer>();
		for(int i=0;i<chars.length;i++) {
			for(int j=0;j<symbols.length;j++) {
				if((String.valueOf(chars[i])).equals(symbols[j].substring(1,2))) {//步骤1：从全部元素中找到该条件地支对应的元素
					indices[i]=j;
					if(allowed.contains(symbols[j].substring(0,1)))//步骤2：如果该地支元素符合条件允许的天干，进入步骤3
					{
						if(j==6||j==5||j==4) //步骤3：额外干支无须检查相邻柱
						{
							symbolIds.add(j);
							harmonyState.setCodes(symbolIds);
							harmonyState.setIndices(indices);
							return true;
						}else {//步骤4：四柱干支须检查相邻柱是否被禁
							boolean flag=false;
							// A pillar is rejected when any neighbour appears as a substring of
							// forbiddenStems. A rejected pillar lets the scan continue to later
							// symbols and characters.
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
