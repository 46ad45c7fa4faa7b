#!/usr/bin/env python3
"""build-tools/dev-build.py NAME [FOLDER ...]  -- a private build of the work tree, for a developer.

Builds into /tmp/dev-NAME/target with a private exclusion list (/tmp/dev-NAME/excluded.txt), so that
several people can build the same tree at once. The list starts as pom.xml's list minus every file under
the FOLDERs given (paths relative to src/main/java, e.g. com/cyvozo/lib_common), so those files are tried.
Then it compiles repeatedly; files that fail are added to the private list until the rest compiles.
Errors of each round are saved in /tmp/dev-NAME/round-N.log; the errors that concern your FOLDERs are
printed (first round in full, up to a limit). pom.xml is never touched.
Options: --fresh  restart the private list from pom.xml;  --rounds N (default 12);  --max-print N (default 400)
"""
import os, re, subprocess, sys
args=sys.argv[1:]
fresh='--fresh' in args; args=[a for a in args if a!='--fresh']
rounds=12; maxp=400
if '--rounds' in args: i=args.index('--rounds'); rounds=int(args[i+1]); del args[i:i+2]
if '--max-print' in args: i=args.index('--max-print'); maxp=int(args[i+1]); del args[i:i+2]
name=args[0]; folders=[f.strip('/') for f in args[1:]]
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); D='/tmp/dev-'+name; os.makedirs(D, exist_ok=True)
EX=D+'/excluded.txt'
def pom_list():
    p=open(ROOT+'/pom.xml').read()
    return set(re.findall(r'<exclude>(.*?)</exclude>', p.split('<!-- EXCLUDES-BEGIN -->')[1].split('<!-- EXCLUDES-END -->')[0]))
def mine(f): return any(f==x or f.startswith(x+'/') for x in folders)
allsrc=set()
for dp,dn,fn in os.walk(ROOT+'/src/main/java'):
    for f in fn:
        if f.endswith('.java') or f.endswith('.kt'): allsrc.add(os.path.relpath(os.path.join(dp,f), ROOT+'/src/main/java'))
if fresh or not os.path.exists(EX):
    ex=pom_list()
else:
    ex=set(l.strip() for l in open(EX) if l.strip())
ex={e for e in ex if not mine(e)}
open(EX,'w').write('\n'.join(sorted(ex))+'\n')
def kt_fallback(log, ex):
    names=set(re.findall(r'class (?:[\w.]+\.)?(\w+), unresolved supertypes', log))
    names={n for n in names if n not in ('AppCompatActivity','FragmentActivity','ComponentActivity')}
    # classes that extend them, a few levels
    for _ in range(3):
        for f in allsrc:
            if f in ex: continue
            try: t=open(ROOT+'/src/main/java/'+f,encoding='utf-8',errors='ignore').read()
            except OSError: continue
            for n in list(names):
                if re.search(r'(extends|:)\s*%s\b'%n, t): names.add(os.path.basename(f).rsplit('.',1)[0])
    bad=set()
    for f in allsrc:
        if f in ex or not f.endswith('.kt'): continue
        t=open(ROOT+'/src/main/java/'+f,encoding='utf-8',errors='ignore').read()
        if any(re.search(r'\b%s\b'%n, t) for n in names): bad.add(f)
    if bad or 'unresolved supertypes' not in log: return bad
    # no project class named: bisect the included .kt files for the one that brings the error
    K=sorted(f for f in allsrc if f.endswith('.kt') and f not in ex)
    print('kotlin fails with no file named; bisecting %d .kt files (a few minutes)'%len(K), flush=True)
    def fails(S):
        open(D+'/bisect-ex.txt','w').write('\n'.join(sorted(ex|(set(K)-set(S))))+'\n')
        subprocess.run('cd %s && mvn -o -B -q compile -DbuildDir=%s/bisect -DexcludesFile=%s/bisect-ex.txt > %s/bisect.log 2>&1'%(ROOT,D,D,D), shell=True)
        return 'unresolved supertypes' in open(D+'/bisect.log',encoding='utf-8',errors='ignore').read()
    while len(K)>1:
        a,b=K[:len(K)//2],K[len(K)//2:]
        if fails(a): K=a
        elif fails(b): K=b
        else: break
    print('set aside for the kotlin error:', K, flush=True)
    return set(K)
for r in range(rounds):
    cmd='cd %s && mvn -o -B -q compile -DbuildDir=%s/target -DexcludesFile=%s > %s/round-%d.log 2>&1'%(ROOT,D,EX,D,r)
    rc=subprocess.run(cmd, shell=True).returncode
    log=open('%s/round-%d.log'%(D,r), encoding='utf-8', errors='ignore').read()
    bad=set(m for m in re.findall(r'%s/target/kt-src/(\S+?\.(?:kt|java))'%re.escape(D), log))
    errs=[l for l in log.splitlines() if '/target/kt-src/' in l or l.startswith('e: ')]
    minee=[l.replace(D+'/target/kt-src/','') for l in errs if any(('kt-src/'+x+'/') in l or ('kt-src/'+x+'.') in l for x in folders)]
    print('round %d: rc=%d, failing files %d (yours %d), error lines yours %d'%(r,rc,len(bad),len([b for b in bad if mine(b)]),len(minee)), flush=True)
    if minee and r==0 or (minee and len(minee)<maxp):
        for l in minee[:maxp]: print('   ', l[:400])
    if rc==0: break
    if not bad:
        bad=kt_fallback(log, ex)
        if not bad:
            print('build fails with no file to blame; see', '%s/round-%d.log'%(D,r)); 
            for l in log.splitlines():
                if 'ERROR' in l: print('   ', l[:300])
            break
    ex|=bad; open(EX,'w').write('\n'.join(sorted(ex))+'\n')
inc=[f for f in allsrc if mine(f) and f not in ex]; tot=[f for f in allsrc if mine(f)]
print('in your folders: %d of %d files compile now. Still out:'%(len(inc),len(tot)))
for f in sorted(set(tot)-set(inc)): print('   ', f)
