/*
 * Registers feedback endpoints that keep their data in the store's FeedbackService area. A new
 * item needs a type from 1 to 4 and a matching mobile number, and is inserted at the front, so
 * each user's list runs newest first. A handled item that is not yet seen counts as an unread
 * answer. Listing a page marks its handled items seen.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's feedback and customer-service endpoints (api-spec §2.4, §3.3):
 * feedback the user sends, its records (paged with pageNo/pageSize), the count of answers not yet
 * seen, and the customer-service phones. /_dev/feedbackReply answers a feedback item the way the
 * service staff would.
 */
public class FeedbackService {

    public static class Feedback {
        public String id;
        public String userId;
        public String mobile;
        public int type;
        public String content;
        public String createTime;
        /** 0 not handled, 1 handled */
        public int status;
        public String dealMethod = "";
        public String dealTime = "";
        public boolean seen;
    }

    public final List<Feedback> items = new ArrayList<>();
    public final List<String> servicePhones = new ArrayList<>();

    public FeedbackService(Store store) {
        servicePhones.add("400-800-8888");
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        backend.post("feedback/save", call -> {
            Store.User user = call.user();
            String content = call.need("content");
            String mobile = call.need("mobile");
            int type = call.num("type", 0);
            if (type < 1 || type > 4) {
                throw ApiError.invalid("请选择反馈类型");
            }
            if (!mobile.matches("^1[3-9]\\d{9}$")) {
                throw ApiError.invalid("手机号格式不正确");
            }
            Feedback feedback = new Feedback();
            feedback.id = store.newId();
            feedback.userId = user.userId;
            feedback.mobile = mobile;
            feedback.type = type;
            feedback.content = content;
            feedback.createTime = store.nowText();
            store.area(FeedbackService.class).items.add(0, feedback);
            return null;
        });
        backend.post("feedback/number", call -> {
            int count = 0;
            for (Feedback feedback : mine(store, call.user())) {
                count += feedback.status == 1 && !feedback.seen ? 1 : 0;
            }
            return count;
        });
        backend.post("feedback/list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Feedback feedback : mine(store, call.user())) {
                rows.add(Json.map("createTime", feedback.createTime, "content", feedback.content,
                        "status", feedback.status, "dealMethod", feedback.dealMethod, "dealTime", feedback.dealTime));
            }
            int pageNo = call.num("pageNo", 1);
            int pageSize = call.num("pageSize", 10);
            Map<String, Object> page = Json.page(rows, pageNo, pageSize);
            // the answers on the page the user got are seen now
            List<Feedback> all = mine(store, call.user());
            int from = ((Number) page.get("offset")).intValue();
            for (int i = from; i < from + ((List<?>) page.get("records")).size(); i++) {
                all.get(i).seen = all.get(i).status == 1;
            }
            return page;
        });
        backend.post("onlineService/list", call -> {
            call.user();
            List<Object> rows = new ArrayList<>();
            for (String phone : store.area(FeedbackService.class).servicePhones) {
                rows.add(Json.map("phone", phone));
            }
            return Json.page(rows, 1, 10);
        });
        backend.dev("feedbackReply", call -> {
            for (Feedback feedback : store.area(FeedbackService.class).items) {
                if (feedback.content.equals(call.need("content"))) {
                    feedback.status = 1;
                    feedback.dealMethod = call.need("dealMethod");
                    feedback.dealTime = store.nowText();
                    feedback.seen = false;
                    return Json.map("id", feedback.id);
                }
            }
            throw ApiError.invalid("没有这条反馈");
        });
    }

    /** The user's feedback, newest first. */
    static List<Feedback> mine(Store store, Store.User user) {
        List<Feedback> list = new ArrayList<>();
        for (Feedback feedback : store.area(FeedbackService.class).items) {
            if (feedback.userId.equals(user.userId)) {
                list.add(feedback);
            }
        }
        return list;
    }
}
