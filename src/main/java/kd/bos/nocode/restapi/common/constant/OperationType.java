/*
 * Enumerates the operations the REST API accepts. Each constant overrides getName with its own
 * ResManager lookup, and three also override isReqBatch. getOp derives the op string from the
 * constant name. getTypeByOp turns an incoming op back into a constant: it returns null for empty
 * input and throws RestApiException for unknown ops.
 */
package kd.bos.nocode.restapi.common.constant;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.nocode.restapi.common.exception.RestApiException;
import kd.bos.nocode.restapi.common.util.StringUtil;

/**
 * 操作类型
 */
public enum OperationType {

    QUERY {
        @Override
        public String getName() {
            return ResManager.loadKDString("查询", "OperationType_0", "bos-nocode-common");
        }
    },

    /**
     * getOp gives "tree_query" here, keeping the underscore from the constant name.
     */
    TREE_QUERY {
        @Override
        public String getName() {
            return ResManager.loadKDString("树查询", "OperationType_1", "bos-nocode-common");
        }
    },

    /**
     * SAVE, APPENDENTRYROWS and DELETEENTRYROWS are the only constants that override isReqBatch to
     * return true.
     */
    SAVE {
        @Override
        public boolean isReqBatch() {
            return true;
        }

        @Override
        public String getName() {
            return ResManager.loadKDString("保存", "OperationType_2", "bos-nocode-common");
        }
    },

    DELETE {
        @Override
        public String getName() {
            return ResManager.loadKDString("删除", "OperationType_3", "bos-nocode-common");
        }
    },

    /**
     * The op for this constant is "appendentryrows", with no underscore, because getOp only
     * lowercases the name.
     */
    APPENDENTRYROWS {
        @Override
        public boolean isReqBatch() {
            return true;
        }

        @Override
        public String getName() {
            return ResManager.loadKDString("追加分录", "OperationType_4", "bos-nocode-common");
        }
    },

    DELETEENTRYROWS {
        @Override
        public boolean isReqBatch() {
            return true;
        }

        @Override
        public String getName() {
            return ResManager.loadKDString("删除分录", "OperationType_5", "bos-nocode-common");
        }
    },

    SUBMIT {
        @Override
        public String getName() {
            return ResManager.loadKDString("提交", "OperationType_6", "bos-nocode-common");
        }
    },

    UNSUBMIT {
        @Override
        public String getName() {
            return ResManager.loadKDString("撤销", "OperationType_7", "bos-nocode-common");
        }
    },

    AUDIT {
        @Override
        public String getName() {
            return ResManager.loadKDString("审核", "OperationType_8", "bos-nocode-common");
        }
    },

    UNAUDIT {
        @Override
        public String getName() {
            return ResManager.loadKDString("反审核", "OperationType_9", "bos-nocode-common");
        }
    },

    ENABLE {
        @Override
        public String getName() {
            return ResManager.loadKDString("启用", "OperationType_10", "bos-nocode-common");
        }
    },

    DISABLE {
        @Override
        public String getName() {
            return ResManager.loadKDString("禁用", "OperationType_11", "bos-nocode-common");
        }
    },

    IMAGE {
        @Override
        public String getName() {
            return ResManager.loadKDString("图片处理", "OperationType_12", "bos-nocode-common");
        }
    },

    ATTACHMENT {
        @Override
        public String getName() {
            return ResManager.loadKDString("附件处理", "OperationType_13", "bos-nocode-common");
        }
    },

    BATCH {
        @Override
        public String getName() {
            return ResManager.loadKDString("批量处理", "OperationType_14", "bos-nocode-common");
        }
    },

    PRINT {
        @Override
        public String getName() {
            return ResManager.loadKDString("打印", "OperationType_15", "bos-nocode-common");
        }
    };

    /**
     * Lowercases name(), which ties the op string to the constant identifier: DELETE gives
     * "delete" and TREE_QUERY gives "tree_query". Renaming a constant changes the op that clients
     * must send.
     */
    public String getOp() {
        return this.name().toLowerCase();
    }

    /**
     * 获取操作名称
     *
     * @return 操作名称
     */
    public abstract String getName();

    /**
     * 是否为批量请求
     *
     * @return 返回结果
     */
    public boolean isReqBatch() {
        // Default for the thirteen constants that do not override it.
        return false;
    }

    /**
     * 根据操作符获取枚举
     *
     * @param op 操作符
     * @return 操作
     */
    public static OperationType getTypeByOp(String op) {
        // An empty op returns null rather than throwing. Callers must therefore handle null
        // separately from the exception thrown for unknown ops.
        if (StringUtil.isEmpty(op)) {
            return null;
        }

        for (OperationType type : OperationType.values()) {
            // Compared without regard to case, so "Save" and "SAVE" both resolve to SAVE.
            if (type.getOp().equalsIgnoreCase(op)) {
                return type;
            }
        }
        // Reached only when no constant matches. op is passed as a format argument to fill the %s
        // in the message.
        throw new RestApiException(ResManager.loadKDString("不支持的操作 %s。", "OperationType_16", "bos-nocode-common", op));
    }
}
