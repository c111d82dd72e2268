/*
 * Scores harmony patterns over four pillars plus two extra entries, extraText and extraText2,
 * reading each as a first and a second character. computeScore considers only patterns containing
 * extraText2's second character. It runs the presence test, checkPlacement, checkSymbols,
 * checkRepeats and the pillars[1] branch test in that order. The first pattern passing all of them
 * returns scoreTable[i][j], with j taken from extraText2's first character or from dayStem. All
 * checks share harmonyState, which records type, name, codes, indices and the combo flags.
 */
package app.bazi.combo;

import almanac.BaziUtil;
import app.bazi.star.BaziTables;
import java.util.ArrayList;
import java.util.List;

public class SixSymbolRule extends BranchHarmonyScorer {

	public SixSymbolRule(String kindName, String[] pillars,int score,String bz,boolean enabled,String extraText) {
		super(kindName, pillars,score,bz,enabled,extraText);
	}
	/**
	 * A character is tested by checkAdjacent only when checkBanned returns false for it. That
	 * happens when it is the second character of extraText or extraText2 under that method's
	 * first-character conditions.
	 */
	public final boolean checkSymbols(int i) {
		String pattern=patterns[i]	;
		char[] ptn=pattern.toCharArray();
		if(pattern=="") return true;
		String [] symbols = new String[6];
		for(int k=0;k<6;k++) {
			if(k<4) symbols[k]=pillars[k];
			else if(k==4)symbols[k]=extraText;
			else if(k==5)symbols[k]=extraText2;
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
	 * Every pillar equal in full to preferredStems[i] must clear checkPairConflict; with no such
	 * pillar, the pattern passes.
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
	 * Builds pairs of ch with the neighbours' second characters around the last pillar holding ch;
	 * for example, pillars[0] gives one pair, with pillars[1]. It fails on any pair that
	 * BaziUtil.isAnagram matches to conflictBranches[i].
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
		//校验规则
		for(int i =0;i<patterns.length;i++) {
			// Gives extraText two characters when this comparison finds it empty, so its second
			// character can be read below and in checkBanned.
			if(extraText=="")extraText="无无";
			harmonyState.setType(kind);
			harmonyState.setName(patterns[i]);
			String branches = pillars[0].substring(1,2)+pillars[1].substring(1,2)+pillars[2].substring(1,2)+pillars[3].substring(1,2)+extraText.substring(1,2)+extraText2.substring(1,2);
			//条件1校验 (是否包含全部必要地支)
			if(patterns[i].contains(extraText2.substring(1, 2)))
			{

				// Reached only for patterns that contain extraText2's second character; other
				// patterns are passed over without any check.
				boolean isMatch=BaziUtil.containsAllChars(branches, patterns[i]);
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


				if(allowedBranches[i].contains(pillars[1].substring(1, 2))||allowedBranches[i].equals("")) {
					{
						// Scans BaziTables.stems for extraText2's first character when enabled, or
						// for dayStem otherwise, and returns the score in that column. A match
						// also swaps falseCombo for trueCombo.
						for(int j=0;j<BaziTables.stems.length;j++) {
							if(enabled) {
								if(BaziTables.stems[j].equals(extraText2.substring(0, 1)))
								{
									score=this.scoreTable[i][j];
									harmonyState.setTrueCombo(true);
									harmonyState.setFalseCombo(false);
									return score;
								}
							}
							else {
								if(BaziTables.stems[j].equals(enabled?extraText2.substring(0,1):dayStem)) {
									score=this.scoreTable[i][j];
									harmonyState.setTrueCombo(true);
									harmonyState.setFalseCombo(false);
									return score;
								}
							}
						}				
					}	
					// If no stem matches, the stored score is returned unchanged and the remaining
					// patterns are not examined.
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
	 * Tests extraText, then extraText2. It returns false when allowedStems[i] contains the entry's
	 * first character, a pillar shares that first character, and ch is the entry's second
	 * character; otherwise it returns true.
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
		return true;
	}
	/**
	 * The neighbours of pillar index are compared as whole strings with the "、"-separated entries
	 * of forbiddenSecondary[i]. Any equality fails, and an index outside 0..3 passes.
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
	 * The first symbol whose second character is in the pattern and whose first character is in
	 * allowedStems decides placement. extraText and extraText2 count directly; a pillar needs
	 * every neighbour to be absent from forbiddenStems as a substring.
	 */
	public final boolean checkPlacement(int iJi) {
		String ptn = patterns[iJi];
		String allowed = allowedStems[iJi];
		String banned = forbiddenStems[iJi];

		if(banned=="")return true;
		String [] symbols = new String[6];
		for(int i=0;i<6;i++) {
			if(i<4) symbols[i]=pillars[i];
			else if(i==4)symbols[i]=extraText;
			else if(i==5)symbols[i]=extraText2;
		}
		char[] chars = ptn.toCharArray();
		String[] allowList = allowed.split("、");
		int indices[] = new int[chars.length];
		List<Integer> symbolIds = new ArrayList<Integer>();
		for(int i=0;i<chars.length;i++) {
			for(int j=0;j<symbols.length;j++) {
				if((String.valueOf(chars[i])).equals(symbols[j].substring(1,2))) {
					// indices[i] holds the most recent symbol matching character i. harmonyState
					// receives the array as it stands when a symbol is accepted, with later
					// entries still 0.
					indices[i]=j;
					if(allowed.contains(symbols[j].substring(0,1)))
					{
						if(j==5 ||j==4) {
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
