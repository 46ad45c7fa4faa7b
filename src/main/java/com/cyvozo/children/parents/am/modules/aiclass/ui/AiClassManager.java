/*
 * Runs an AI classroom lesson from socket events and keeps the shared playback state: the current
 * chapter, the current record, the chapter index, the chosen answer id and the status. Base info
 * arrives first through onGetRecordBaseInfo. Each onPlayReresource then waits for resourceReady,
 * maps the request to a chapter, guide or answer record in switchChapter, and prepares all
 * sub-players through switchRecord, which sends a play-prepare message. The socket's onPlayStart
 * calls startPlayback, which starts a countdown that advances the player position. When the
 * countdown finishes, playRecordForAnswer picks the next record and asks the socket to play it,
 * closing the loop.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvozo.children.parents.am.classroom.player.Player;
import com.cyvozo.children.parents.am.classroom.player.PlaybackCallback;
import com.cyvozo.children.parents.am.classroom.player.PlayerListener;
import com.cyvozo.children.parents.am.db.entity.Answer;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.Chapter;
import com.cyvozo.children.parents.am.db.entity.GiveGood;
import com.cyvozo.children.parents.am.db.entity.Guide;
import com.cyvozo.children.parents.am.db.entity.LessonWillStartDto;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.db.entity.PlayType;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.db.entity.RecordStatus;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.AiClassSocketListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.util.ConditionWaiter;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.lib_common.util.MainThreadHelper;

import app.net.params.UrlParams;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class AiClassManager implements AiClassSocketListener {

    private final Context context;
    private final SocketIOManager socketManager;
    private final PlaybackCallback playView;
    private final String lessonId;
    private final boolean isReplay;
    /**
     * Id of the learner's answer, or the one named by the last play request; findAnswers uses it
     * to choose which answer record follows a guide.
     */
    public String answerId;
    public Chapter currentChapter;
    /**
     * Record now playing; its play type decides what findPlayableRecords offers next.
     */
    public BaseRecord currentRecord;
    CompositePlayer player;
    Disposable resourceDisposable;
    Disposable waitDisposable;
    RecordBaseInfo recordBaseInfo;
    /**
     * Index into the chapter list, kept in step by switchRecord through findChapterIndex and moved
     * directly by playNext and playPrevious.
     */
    int chapterIndex = 0;
    private PlaybackTimer timer;
    /**
     * Pause and resume only act in START and PAUSE, so every transition must update this field.
     */
    RecordStatus status = RecordStatus.INIT;


    public AiClassManager(Context context, SocketIOManager socketManager, PlaybackCallback playView, String lessonId, boolean isReplay) {
        this.context = context;
        this.socketManager = socketManager;
        this.playView = playView;
        this.lessonId = lessonId;
        this.isReplay = isReplay;
        // The context must be an Activity, or this cast throws ClassCastException.
        player = new CompositePlayer((Activity) context);
        initPlayerListener();
    }


    /**
     * Shows the toast only when a guide is playing and no answer has been chosen yet; it is posted
     * to the main thread because timer and observer callbacks call it.
     */
    private void showUnfinishedToast() {
        if (currentRecord != null) {
            PlayType playType = currentRecord.playType();
            if (playType == PlayType.GUIDE && TextUtils.isEmpty(answerId)) {
                MainThreadHelper.runOnMain(() -> Toast.makeText(context, "未完成", Toast.LENGTH_SHORT).show());
            }
        }
    }

    public void onDestroy() {
    }

    /**
     * With echo false the action is local, so it only asks the socket to resume. With echo true
     * the socket is echoing a resume, and playback starts here in end-position mode.
     */
    public void resumePlayback(boolean echo) {
        if (!echo) {
            socketManager.sendPlayResume();
        } else {
            startPlayback(true);
        }
    }

    public void stopAndReset() {
        stopPlayback(true);
        reset();
    }

    @Override
    public void preparePlay() {
        if (player != null) {
            // CompositePlayer.setStartIndex has an empty body, so this currently has no effect.
            player.setStartIndex(chapterIndex);
        }
    }



    /**
     * Works out the next record but does not play it. It only requests it over the socket, and the
     * switch happens when the socket replies through onPlayReresource. The player seeks back to 0
     * only when the next record is a chapter. If nothing follows, the lesson is finished instead.
     */
    public BaseRecord playRecordForAnswer() {
        showUnfinishedToast();
        BaseRecord record = getFirstRecord(answerId);
        if (record != null) {
            stopPlayback(record.playType() == PlayType.CHAPTER);
            socketManager.sendPlayResourceRequest(RecordConverterKt.toPlayRecorder(record));
            return record;
        } else {
            finishLesson();
            return null;
        }
    }

    public void release() {
        player.release();
        if (timer != null) {
            timer.cancel();
        }
        if (resourceDisposable != null) {
            resourceDisposable.dispose();
        }
        if (waitDisposable != null) {
            waitDisposable.dispose();
        }
    }


    public void pauseIfPlaying() {
        // Replay sessions and guide records are never paused here; send is true so the socket
        // learns of the pause.
        if (!isReplay) {
            if (currentRecord != null && status == RecordStatus.START && currentRecord.playType() != PlayType.GUIDE) {
                pausePlayback(true);
            }
        }

    }

    /**
     * Undoes pauseIfPlaying: asks the socket to resume what it paused.
     */
    public void resumeIfPaused() {
        if (!isReplay) {
            if (currentRecord != null && status == RecordStatus.PAUSE && currentRecord.playType() != PlayType.GUIDE) {
                resumePlayback(false);
            }
        }
    }

    /**
     * Bounds use chapterSize rather than the list size; with chapterSize 3 and chapterIndex 2,
     * next is 3, which is not below 3, so the result is null.
     */
    private Chapter nextChapter() {
        if (recordBaseInfo == null) {
            return null;
        }
        List<Chapter> chapters = recordBaseInfo.getChapterList();
        int nextChapter = chapterIndex + 1;
        Integer chapterSize = recordBaseInfo.chapterSize();
        if (nextChapter >= (chapterSize == null ? 0 : chapterSize)) {
            return null;
        } else {
            return chapters.get(nextChapter);
        }
    }

    /**
     * Requires recordBaseInfo to be set; a null chapterSize counts as 0, so no next chapter
     * exists.
     */
    private boolean hasNextChapter() {
        Integer chapterSize = recordBaseInfo.chapterSize();
        int maxIndex = chapterSize == null ? 0 : chapterSize;
        return chapterIndex + 1 < maxIndex;
    }

    private void finishLesson() {
        MainThreadHelper.runOnMain(() -> {
            stopPlayback(true);
            // The lesson-end message is sent only when the index sits on the last chapter;
            // finishing any earlier chapter only stops playback.
            if (recordBaseInfo != null && chapterIndex == recordBaseInfo.chapterSize() - 1) {
                socketManager.sendLessonEnd(lessonId);
            }
        });
    }

    /**
     * Returns false on the first chapter. Otherwise it stops with a seek, steps the index back and
     * requests that chapter, whose playback starts on the socket reply.
     */
    public boolean playPrevious() {
        if (chapterIndex > 0) {
            if (playView != null) {
                playView.startPlayback();
            }
            stopPlayback(true);
            chapterIndex--;
            if (recordBaseInfo.getChapterList() != null && recordBaseInfo.getChapterList().size() > chapterIndex) {
                socketManager.sendPlayResourceRequest(RecordConverterKt.toPlayRecorder(recordBaseInfo.getChapterList().get(chapterIndex)));
            }
            return true;
        }
        return false;
    }

    public boolean playNext() {
        if (hasNextChapter()) {
            if (playView != null) {
                playView.startPlayback();
            }
            stopPlayback(true);
            // The index moves before the request, so the chapter asked for is the new index.
            chapterIndex++;
            if (recordBaseInfo.getChapterList() != null && recordBaseInfo.getChapterList().size() > chapterIndex) {
                socketManager.sendPlayResourceRequest(RecordConverterKt.toPlayRecorder(recordBaseInfo.getChapterList().get(chapterIndex)));
            }
            return true;
        }
        return false;
    }

    /**
     * Clears both readiness flags, so the next resource request waits again until resourceReady is
     * set.
     */
    private void reset() {
        resourceReady = false;
        baseInfoLoaded = false;
        recordBaseInfo = null;
        currentRecord = null;
        currentChapter = null;
        answerId = null;
        status = RecordStatus.INIT;
        chapterIndex = 0;
    }

    @Override
    public void onGetRecordBaseInfo(RecordBaseInfo recordBaseInfo) {
        LogUtils.logDefault("AiClassManager play base resource: " + new Gson().toJson(recordBaseInfo));
        this.recordBaseInfo = recordBaseInfo;
        // refactor() runs on the received object before baseInfoLoaded is raised.
        this.recordBaseInfo.refactor();
        baseInfoLoaded = true;
    }

    /**
     * One-shot flag: in a replay, the first startPlayback sets the players' playback state once;
     * later starts skip this.
     */
    boolean seekPending = true;

    @Override
    public void onPlayReresource(PlayRecorder playRecorder) {
        LogUtils.logDefault("AiClassManager play resource: " + new Gson().toJson(playRecorder));
        // Disposing the earlier wait means only the latest resource request goes on to switch
        // records.
        if (waitDisposable != null) {
            waitDisposable.dispose();
        }
        LogUtils.logDefault("AiClassManager wait setH5BaseInfo");
        // Blocks the switch until resourceReady is true; no method in this class sets it to true.
        // The previous resource subscription is disposed first so only one preparation runs at a
        // time.
        waitDisposable = ConditionWaiter.waitUntil(() -> resourceReady, () -> {
            status = RecordStatus.RESOURCE;
            if (resourceDisposable != null) {
                resourceDisposable.dispose();
            }
            switchChapter(playRecorder).subscribe(new ResourceObserver(AiClassManager.this));
            return null;
        });
    }

    /**
     * Lets only the first startPlayback of a guide record hand the current chapter to the view;
     * every later call passes null.
     */
    private boolean startPending = true;

    @Override
    public void onLessonWillStart(LessonWillStartDto wil) {
        if (player != null) {
            // A missing time counts as 0; CompositePlayer applies only the first playback state it
            // ever receives.
            player.setPlaybackState(wil.getFlag(), wil.getTime() == null ? 0 : wil.getTime());
        }
    }

    /**
     * The parameter shadows the field: true stores the current position as the players' end
     * position, false as their start position. The method returns early until both a record and
     * base info exist. The countdown and view updates are posted to the main thread.
     */
    public void startPlayback(boolean isReplay) {
        if (playView != null) {
            playView.pausePlayback();
        }
        if (currentRecord == null || recordBaseInfo == null) {
            return;
        }
        if (currentRecord.playType() == PlayType.CHAPTER) {
            // Entering a chapter clears the previous answer so answer selection starts over for
            // it.
            answerId = null;
        }
        if (player != null && seekPending && this.isReplay) {
            seekPending = false;
            player.setPlaybackState(true, 0);
        }
        status = RecordStatus.START;
        LogUtils.logDefault("AiClassManager start position:" + player.getCurrentPosition());
        if (isReplay) {
            player.setEndPosition(player.getCurrentPosition());
        } else {
            player.setStartPosition(player.getCurrentPosition());
        }
        MainThreadHelper.runOnMain(() -> {
            startCountdown(player.getCurrentPosition());
            if (playView != null) {
                playView.setMuted(true);
                playView.updateProgress(chapterIndex, recordBaseInfo.chapterSize());
                if (startPending && isGuideRecord()) {
                    playView.startRecording(currentChapter, currentRecord, chapterIndex, player.getCurrentPosition(), recordBaseInfo == null ? 0 : recordBaseInfo.chapterSize());
                } else {
                    playView.startRecording(null, currentRecord, chapterIndex, player.getCurrentPosition(), recordBaseInfo == null ? 0 : recordBaseInfo.chapterSize());
                }
                startPending = false;
            }
        });
    }

    /**
     * Registers one listener that CompositePlayer forwards to every sub-player, including ones
     * added later.
     */
    public void initPlayerListener() {
        player.setClassMode(new PlayerListener<Object>() {
            @Override
            public void onStateChanged(Player<Object> player, boolean isPlaying) {
                // A record without audio has nothing to wait for, so in a live session playback
                // skips straight to the next record once it starts playing. This requires
                // currentRecord to be set.
                if (isPlaying && TextUtils.isEmpty(currentRecord.getAudio())) {
                    if (!isReplay){
                        playRecordForAnswer();
                    }
                }
            }

            @Override
            public void onStart() {
                if (player != null) {
                    // Because CompositePlayer applies a playback state only once, this call has an
                    // effect only if no earlier call has.
                    player.setPlaybackState(false, 5000L);
                }
            }

            @Override
            public void onProgress(Player<Object> player, Long currentPosition) {
            }

            @Override
            public void onError(Player<Object> player, Throwable ex) {

            }
        });
    }

    @Override
    public void onPlayPause() {
        // The pause came from the socket, so it is not sent back.
        pausePlayback(false);
    }

    /**
     * send is true only for a pause made locally. Cancelling the timer freezes the tracked
     * position where it stopped.
     */
    public void pausePlayback(boolean send) {
        if (send) {
            socketManager.sendPlayPause();
        }
        status = RecordStatus.PAUSE;
        if (timer != null) {
            timer.cancel();
        }
        if (playView != null) {
            playView.setMuted(false);
        }
        player.pause();
    }

    @Override
    public void onPlayStart() {
        startPlayback(false);
    }


    @Override
    public void onLessonOver() {
        if (playView != null) {
            playView.resumePlayback();
        }
    }

    /**
     * Requires currentChapter to be set. Storing answerId makes findAnswers pick this answer after
     * the guide. A correct answer also sends a praise message with the stored user's id and name.
     */
    public void submitAnswer(Answer answer) {
        answer.setChapterId(currentChapter.getChapterId());
        answerId = answer.getAnswerId();
        if (answer.getRight()) {
            socketManager.sendGiveGood(new GiveGood(String.valueOf(UserInfoStore.loadUserInfo().getUserId()),
                    UserInfoStore.loadUserInfo().getName(), answer.getChapterId()));
        }
        socketManager.sendSetAnswer(answer.getAnswerId());
        if (playView != null) {
            playView.stopPlayback();
        }
    }

    public List<BaseRecord> getPlayableRecords() {
        return findPlayableRecords(answerId);
    }

    /**
     * Picks what follows the current record. With no record or chapter, it returns the first
     * chapter and resets the index to 0. After a chapter, its guides come first, then matching
     * answers, then the next chapter. After a guide come its answers, else the next chapter; after
     * an answer comes the next chapter. For example, a chapter with guide g and answers a1
     * (default) and a2 gives [g], then [a2] when answerId is a2, or [a1] for an unknown id. listOf
     * drops null, so the lesson end yields an empty list.
     */
    private List<BaseRecord> findPlayableRecords(String answerId) {
        BaseRecord currentRecord = this.currentRecord;
        if (currentRecord == null || this.currentChapter == null) {
            if (recordBaseInfo == null || isEmptyCollection(recordBaseInfo.getChapterList())) {
                return null;
            }
            // 没有当前记录时，默认播放第一章
            this.chapterIndex = 0;
            if (this.recordBaseInfo.getChapterList() != null && this.recordBaseInfo.getChapterList().size() > this.chapterIndex) {
                return listOf(recordBaseInfo.getChapterList().get(this.chapterIndex));
            } else {
                return null;
            }
        }

        Chapter chapter = currentChapter;
        if (PlayType.CHAPTER.equals(currentRecord.playType())) {
            // 当前为章节
            if (isEmptyCollection(chapter.getGuideList()) && isEmptyCollection(findAnswers(chapter, answerId))) {
                return listOf(nextChapter());
            } else {
                List<BaseRecord> result = new ArrayList<>();
                List<Guide> guides = getGuides(chapter);
                if (guides != null) {
                    result.addAll(guides);
                    return result;
                } else {
                    List<Answer> answers = findAnswers(chapter, answerId);
                    if (answers != null) {
                        result.addAll(answers);
                        return result;
                    } else {
                        return null;
                    }
                }
            }
        } else if (PlayType.GUIDE.equals(currentRecord.playType())) {
            // 当前为引导，接着播放答案
            if (isEmptyCollection(findAnswers(chapter, answerId))) {
                return listOf(nextChapter());
            } else {
                List<BaseRecord> result = new ArrayList<>();
                List<Answer> answers = findAnswers(chapter, answerId);
                if (answers != null) {
                    result.addAll(answers);
                    return result;
                } else {
                    return null;
                }
            }
        } else if (PlayType.ANSWER.equals(currentRecord.playType())) {
            // 当前为答案
            return listOf(nextChapter());
        } else {
            return null;
        }
    }


    /**
     * Unlike stopPlayback, this sends no play-end message and always unmutes and seeks every
     * sub-player to 0.
     */
    public void stopPlayer() {
        MainThreadHelper.runOnMain(() -> {
            status = RecordStatus.STOP;
            if (timer != null) {
                timer.cancel();
            }
            if (player != null) {
                player.setPosition(0L);
                player.seekTo(player.getCurrentPosition());
            }
            if (playView != null) {
                playView.setMuted(false);
            }
        });
    }

    /**
     * Always sends play end and resets the tracked position to 0; isSeek also unmutes the view and
     * seeks the sub-players there.
     */
    public void stopPlayback(boolean isSeek) {
        MainThreadHelper.runOnMain(() -> {
            socketManager.sendPlayEnd();
            status = RecordStatus.STOP;
            if (timer != null) {
                timer.cancel();
            }
            player.setPosition(0L);
            if (isSeek) {
                if (playView != null) {
                    playView.setMuted(false);
                }
                player.seekTo(player.getCurrentPosition());

            }
        });
    }

    private BaseRecord getFirstRecord(String answerId) {
        List<BaseRecord> records = findPlayableRecords(answerId);
        if (records != null && records.size() > 0) {
            return records.get(0);
        } else {
            return null;
        }
    }

    /**
     * A chapter matches by identity. A guide or answer matches a chapter with the same id whose
     * guide or answer list contains it. With no match the result falls back to 0.
     */
    private int findChapterIndex(BaseRecord currentRecord) {
        if (recordBaseInfo == null || recordBaseInfo.getChapterList() == null) {
            return 0;
        }
        for (int i = 0; i < recordBaseInfo.getChapterList().size(); i++) {
            Chapter chapter = recordBaseInfo.getChapterList().get(i);
            if (currentRecord == chapter) {
                return i;
            }
            if (Objects.equals(chapter.getChapterId(), currentRecord.getChapterId())) {
                if (chapter.getGuideList().contains(currentRecord)) {
                    return i;
                }
                if (chapter.getAnswerList().contains(currentRecord)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private List<Guide> getGuides(Chapter chapter) {
        return isEmptyCollection(chapter.getGuideList()) ? null : chapter.getGuideList();
    }

    /**
     * Returns null only when the chapter has no answers. Otherwise it returns the answers whose id
     * matches, or else the chapter's default answer. The list can be empty when nothing matches
     * and no default is marked.
     */
    private List<Answer> findAnswers(Chapter chapter, String targetAnswerId) {
        if (isEmptyCollection(chapter.getAnswerList())) {
            return null;
        } else {
            List<Answer> answers = new ArrayList<>();
            if (!TextUtils.isEmpty(targetAnswerId)) {
                List<Answer> answerList = chapter.getAnswerList();
                if (answerList != null) {
                    for (Answer answer : answerList) {
                        if (targetAnswerId.equals(answer.getAnswerId())) {
                            answers.add(answer);
                        }
                    }
                }
                if (answers.isEmpty()) {
                    Answer defaultAnswer = getDefaultAnswer(chapter.getAnswerList());
                    if (defaultAnswer != null) {
                        answers.add(defaultAnswer);
                    }
                }
            } else {
                Answer defaultAnswer = getDefaultAnswer(chapter.getAnswerList());
                if (defaultAnswer != null) {
                    answers.add(defaultAnswer);
                }
            }

            return answers;
        }
    }

    private Answer getDefaultAnswer(List<Answer> answers) {
        if (answers != null) {
            for (Answer a : answers) {
                if (a.isDefault()) {
                    return a;
                }
            }
        }
        return null;
    }

    public boolean isGuideRecord() {
        return currentRecord != null && currentRecord.playType() == PlayType.GUIDE;
    }

    public Long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onPlayResume() {
        resumePlayback(true);
    }

    /**
     * Drives the composite player's position, since the sub-players do not report it here, and
     * moves to the next record when time runs out.
     */
    private class PlaybackTimer extends CountDownTimer {
        private long millisUntilFinished = 0;
        private long millisInFuture = 0;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PlaybackTimer(long millisInFuture, long countDownInterval, long tagPosition) {
            super(millisInFuture, countDownInterval);
            this.millisUntilFinished = tagPosition;
            this.millisInFuture = millisInFuture;
        }

        public PlaybackTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            playRecordForAnswer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Position is the start offset plus the elapsed time; starting at 2000 of a 10000 ms
            // record gives millisInFuture 8000, so a tick at 7000 remaining sets 2000 + 8000 -
            // 7000 = 3000.
            player.setPosition(this.millisUntilFinished + this.millisInFuture - millisUntilFinished);
            // Reports the position on ticks whose whole second is a multiple of 6; with one-second
            // ticks, that is about every six seconds.
            if (player.getCurrentPosition() / 1000 % 6 == 0) {
                socketManager.sendPlayTimerRecord(player.getCurrentPosition());
            }

        }
    }

    public boolean baseInfoLoaded = false;
    /**
     * Gate for onPlayReresource; reset() lowers it again.
     */
    public boolean resourceReady = false;


    private Observable switchChapter(PlayRecorder playRecorder) {
        LogUtils.logDefault("AiClassManager switchChapter duration:" + playRecorder.getDuration());
        // The request's duration is the resume position; a missing one starts at 0.
        player.setPosition(playRecorder.getDuration() != null ? playRecorder.getDuration() : 0);
        answerId = playRecorder.getAnswerId();
        if (recordBaseInfo != null && recordBaseInfo.getChapterList() != null) {
            List<Chapter> chs = recordBaseInfo.getChapterList();
            if (chs.size() > 0) {
                BaseRecord r = null;
    
                for (Chapter chapter : chs) {
                    // The last matching answer in the list wins, a guide request takes the
                    // chapter's first guide, and a record that cannot be found falls back to the
                    // first chapter.
                    if (chapter.getChapterId().equals(playRecorder.getChapterId())) {
                        // 找到了对应的章节
                        currentChapter = chapter;
                        if (PlayType.CHAPTER.equals(playRecorder.getPlayType())) {
                            // 章节
                            r = chapter;
                        } else if (PlayType.GUIDE.equals(playRecorder.getPlayType())) {
                            // 引导
                            if (isEmptyCollection(chapter.getGuideList())) {
                                r = null;
                            } else {
                                r = chapter.getGuideList().get(0);
                            }
                        } else if (PlayType.ANSWER.equals(playRecorder.getPlayType())) {
                            // 答案
                            List<Answer> answers = chapter.getAnswerList();
                            if (answers != null) {
                                for (Answer answer : answers) {
                                    if (answer.getAnswerId().equals(playRecorder.getAnswerId())) {
                                        r = answer;
                                    }
                                }
                            }
                        }
                    }
                }
    
                return switchRecord(r == null ? chs.get(0) : r);
            }
        }
        return Observable.empty();
    }

    /**
     * Counts down the rest of the record; a 10000 ms record started at 4000 gets a 6000 ms timer
     * that ticks every second.
     */
    private void startCountdown(long position) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new PlaybackTimer(player.getDuration() - position, 1000, position);
        timer.start();
    }

    /**
     * Re-selecting the playing record starts it at once without preparing again. A new record
     * becomes current, fixes the chapter index and prepares every sub-player. After that it sends
     * play prepare, and the socket answers with onPlayStart.
     */
    private Observable switchRecord(BaseRecord record) {
        if (record == null) {
            return Observable.empty();
        } else if (record == currentRecord) {
            startPlayback(false);
            return Observable.empty();
        } else {
            currentRecord = record;

            chapterIndex = findChapterIndex(record);
            status = RecordStatus.PREPARE_PREPARE;
            return player.prepare(recordBaseInfo, record).map(r -> {
                LogUtils.logDefault("AiClassManager all prepare completed");
                status = RecordStatus.SOCKET_PREPARE;
                socketManager.sendPlayPrepare();
                FullLinkHelper.trackWithMap("ai_socket_play_prepare", UrlParams.toJsonParams(new Gson().toJson(record)));
                return r;
            });
        }

    }

    private boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * Null values are skipped, so listOf(nextChapter()) at the last chapter is an empty list
     * rather than a list holding null.
     */
    private <T> List<T> listOf(T... values) {
        List<T> list = new ArrayList<>();
        for (T v : values) {
            if (v != null)
                list.add(v);
        }
        return list;

    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }
}
